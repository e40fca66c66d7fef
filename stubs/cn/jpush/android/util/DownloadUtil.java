package cn.jpush.android.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import cn.jpush.android.data.DownloadTask;

import java.io.File;

/**
 * Stand-in for the push SDK's download helpers (the SDK can't be had here): permission check and
 * the intents that open or install a downloaded file.
 */
public class DownloadUtil {
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** A VIEW intent for the task's file; newTask when it is started from outside an activity. */
    public static Intent buildIntent(Context context, DownloadTask task, boolean newTask) {
        String path = task.getFilePath();
        String type = task.isApk() ? APK_TYPE
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path));
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(path)), type);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void openTask(Context context, DownloadTask task) {
        context.startActivity(buildIntent(context, task, true));
    }

    public static void installApk(Context context, String path) {
        context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(path)), APK_TYPE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
