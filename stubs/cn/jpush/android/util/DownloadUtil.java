package cn.jpush.android.util;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.data.DownloadTask;

/** Stand-in for the push SDK's download helpers; their callers stop at their hidden string tables. */
public class DownloadUtil {

    public static boolean hasPermission(Context context, String permission) {
        return false;
    }

    public static Intent buildIntent(Context context, DownloadTask task, boolean newTask) {
        return null;
    }

    public static void openTask(Context context, DownloadTask task) {
    }

    public static void installApk(Context context, String path) {
    }
}
