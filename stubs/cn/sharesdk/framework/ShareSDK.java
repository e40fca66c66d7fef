package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for the share SDK's entry point (the SDK can't be had here). initSDK starts it and
 * stopSDK stops it; a share shown while it is stopped fails. The system's share chooser picks
 * where a share goes, so the app's own platforms are taken and not kept.
 */
public class ShareSDK {

    private static volatile boolean sStarted;

    public static void initSDK(Context context) {
        sStarted = true;
    }

    public static void stopSDK(Context context) {
        sStarted = false;
    }

    public static boolean isInited() {
        return sStarted;
    }

    public static void registerPlatform(Class<? extends CustomPlatform> platform) {
    }

    public static void unregisterPlatform(Class<? extends CustomPlatform> platform) {
    }
}
