package cn.sharesdk.framework;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the share SDK's entry point (the SDK can't be had here). initSDK starts it and
 * stopSDK stops it, forgetting the app's own platforms that registerPlatform added; a share
 * shown while it is stopped fails.
 */
public class ShareSDK {

    private static Context sContext;
    private static final Set<Class<? extends CustomPlatform>> sPlatforms =
            new LinkedHashSet<Class<? extends CustomPlatform>>();

    public static synchronized void initSDK(Context context) {
        sContext = context.getApplicationContext();
    }

    public static synchronized void stopSDK(Context context) {
        sContext = null;
        sPlatforms.clear();
    }

    public static synchronized boolean isInited() {
        return sContext != null;
    }

    public static synchronized void registerPlatform(Class<? extends CustomPlatform> platform) {
        sPlatforms.add(platform);
    }

    public static synchronized void unregisterPlatform(Class<? extends CustomPlatform> platform) {
        sPlatforms.remove(platform);
    }
}
