package cn.jpush.android.cell;

/** Stand-in for the push SDK's Wi-Fi scanner; its caller stops at its hidden string table. */
public class WifiScanner {
}
