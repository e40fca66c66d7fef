/*
 * Process-wide Application that hands its lifecycle and notification-manager work to a
 * MainApplicationHelper, passing itself as both the application and the listener. The helper is
 * created during construction, so it exists before attachBaseContext runs. In onCreate the
 * helper's pre-create step runs before Application.onCreate and its create step after. In
 * attachBaseContext and onTerminate the superclass runs first. The notification accessors forward
 * to the helper and fall back to "", null or false when it is absent.
 */
package com.velmenex.mobile;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import org.acra.annotation.ReportsCrashes;

/**
 * ACRA annotation that configures crash reporting for this Application class.
 */
@ReportsCrashes(formKey = "")
public class MainApplication extends Application implements
        IMainApplication, IMainApplication.Listener {

    private static final String TAG = "";

    /**
     * Assigned only here, at construction, before any lifecycle callback can reach the forwarding
     * methods.
     */
    private MainApplicationHelper mHelper = new MainApplicationHelper(this,
            this);

    private static String decodeString(String s) {
        StringBuilder builder = new StringBuilder();
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            switch (i % 4) {
                case 0:
                    builder.append((char) (cs[i] ^ 0x3f647));
                    break;
                case 1:
                    builder.append((char) (cs[i] ^ 0x5857e740));
                    break;
                case 2:
                    builder.append((char) (cs[i] ^ 0x44cfdb20));
                    break;
                default:
                    builder.append((char) ~cs[i]);
                    break;
            }
        }
        return builder.toString();
    }

    private static int decodeInt(int i) {
        int[] is = new int[4];
        is[3] = i >> 24 & 0xff;
        is[2] = i >> 16 & 0xff;
        is[1] = i >> 8 & 0xff;
        is[0] = i & 0xff;
        for (int j = 0; j < is.length; j++) {
            is[j] ^= 0xdb54a6c9;
        }
        return is[0] & 0xff | (is[1] & 0xff) << 8 | (is[2] & 0xff) << 16 | (is[3] & 0xff) << 24;
    }

    @Override
    public void LoadNativeModule(String libraryName) {
        mHelper.LoadNativeModule(libraryName);
    }

    @Override
    public void attachBaseContext(Context base) {
        // The superclass must attach the base context first, so the helper receives an already
        // attached application.
        super.attachBaseContext(base);

        mHelper.onAttachedToBaseContext(base);
    }

    /**
     * These listener callbacks are left empty; the helper holds this object as its listener.
     */
    @Override
    public void onAttachedToBaseContext(Context base) {
    }

    @Override
    public void onNotificationManagerCreated() {
    }

    @Override
    public void onPrecreate() {
    }

    @Override
    public void onCreate() {
        Log.i(decodeString("").intern(), decodeString("").intern());

        // Runs before Application.onCreate, so helper setup precedes the superclass's create step.
        mHelper.onPrecreate();

        super.onCreate();

        // The helper's main create step runs only after the superclass has finished onCreate.
        mHelper.onCreate();
    }

    @Override
    public void onTerminate() {
        Log.i(decodeString("").intern(), decodeString("").intern());
        super.onTerminate();

        // The helper tears down after the superclass's onTerminate.
        mHelper.onTerminate();
    }

    @Override
    public void setNotificationManagerFactoryName(String name) {
        if (mHelper != null) {
            mHelper.setNotificationManagerFactoryName(name);
        }
    }

    @Override
    public String getNotificationManagerFactoryName() {
        // Returns an empty name instead of null when there is no helper.
        return mHelper == null ? "" : mHelper
                .getNotificationManagerFactoryName();
    }

    @Override
    public NotificationManager getNotificationManager() {
        return mHelper == null ? null : mHelper.getNotificationManager();
    }

    @Override
    public boolean hasNotificationManager() {
        return mHelper == null ? false : mHelper.hasNotificationManager();
    }

    @Override
    public NotificationManager createNotificationManager() {
        // Forwards creation to the helper, which decides what manager to build. It returns null
        // without a helper.
        return mHelper == null ? null : mHelper.createNotificationManager();
    }

}
