package cn.jpush.android.api;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.data.DownloadTask;

import java.util.HashMap;

/** Stand-in for the push SDK's notification helpers; their caller stops at its hidden string table. */
public class PushHelper {

    public static HashMap<String, Integer> getResourceIds(String type, String[] names) {
        return null;
    }

    public static int getNotificationId(DownloadTask task, int kind) {
        return 0;
    }

    public static Notification buildNotification(Context context, int id, Intent intent, DownloadTask task,
            boolean prompt, boolean broadcast) {
        return null;
    }
}
