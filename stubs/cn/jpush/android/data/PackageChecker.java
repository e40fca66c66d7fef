package cn.jpush.android.data;

import android.content.Context;

/** Stand-in for the push SDK's package check; its caller stops at its hidden string table. */
public class PackageChecker {

    public static boolean isInstalled(String packageName, int version, Context context) {
        return false;
    }
}
