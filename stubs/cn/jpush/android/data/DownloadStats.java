package cn.jpush.android.data;

import android.content.Context;

/**
 * Stand-in for the push SDK's download statistics (the SDK can't be had here): they go to the
 * push server, which is not rebuilt, so nothing is sent.
 */
public class DownloadStats {

    public static void record(Context context, DownloadTask task, String packageName, String label) {
    }
}
