package cn.jpush.android.data;

import android.content.Context;

/** Stand-in for the push SDK's download statistics; its caller stops at its hidden string table. */
public class DownloadStats {

    public static void record(Context context, DownloadTask task, String packageName, String label) {
    }
}
