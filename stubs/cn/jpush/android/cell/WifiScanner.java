package cn.jpush.android.cell;

/**
 * Stand-in for the push SDK's Wi-Fi scanner (the SDK can't be had here): WifiAccessPoint keeps the
 * scanner that saw it, and the code calls nothing on it.
 */
public class WifiScanner {
}
