package cn.jpush.android.data;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/** Stand-in for the push SDK's package check (the SDK can't be had here). */
public class PackageChecker {

    /** Whether the package is installed at the given version or later. */
    public static boolean isInstalled(String packageName, int version, Context context) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode >= version;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
