package cn.jpush.android.util;

/** Stand-in for the push SDK's logger; its callers stop at their hidden string tables. */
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
