package cn.jpush.android;

/** Stand-in for the push SDK's resource holder; its caller stops at its hidden string table. */
public class PushResources {
    public static int iconResId;
}
