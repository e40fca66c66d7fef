package cn.jpush.android.util;

/**
 * Stand-in for the push SDK's logger (the SDK can't be had here). The SDK's code calls it with no
 * message (its arguments did not survive), so there is nothing to write.
 */
public class Logger {
    public static void debug() {
    }

    public static void verbose() {
    }

    public static void warn() {
    }

    public static void error() {
    }

    public static void logInfo() {
    }

    public static void logVerbose() {
    }

    public static void logWarn() {
    }

    public static void logError() {
    }

    public static void logException() {
    }
}
