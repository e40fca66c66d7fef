package cn.jpush.android;

/**
 * Stand-in for the push SDK's resource holder (the SDK can't be had here): the icon of its
 * download notification.
 */
public class PushResources {
    public static int iconResId = android.R.drawable.stat_sys_download_done;
}
