package cn.sharesdk.framework.utils;

import android.util.Log;

import java.util.Arrays;

/**
 * Stand-in for the share SDK's logger (the SDK can't be had here): writes what the statistics
 * classes report to the Android log.
 */
public class ErrorLogger {
    private static final String TAG = ErrorLogger.class.getSimpleName();

    public static void log(Throwable t, Object... details) {
        Log.w(TAG, Arrays.toString(details), t);
    }

    public static void log(Object... details) {
        Log.d(TAG, Arrays.toString(details));
    }

    public static void logError(Throwable t) {
        Log.e(TAG, "", t);
    }

    public static void logThrowable(Throwable t) {
        Log.w(TAG, "", t);
    }
}
