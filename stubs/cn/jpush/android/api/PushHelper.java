package cn.jpush.android.api;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.PushResources;
import cn.jpush.android.data.DownloadTask;

import java.util.HashMap;

/**
 * Stand-in for the push SDK's notification helpers (the SDK can't be had here): the app's
 * resource ids by name, one notification id per task and kind, and a task's notification.
 */
public class PushHelper {

    /** The ids of the named resources of the given type that the running app has. */
    public static HashMap<String, Integer> getResourceIds(String type, String[] names) {
        HashMap<String, Integer> ids = new HashMap<>();
        Context context;
        try {
            context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return ids;
        }
        for (String name : names) {
            int id = context.getResources().getIdentifier(name, type, context.getPackageName());
            if (id != 0) {
                ids.put(name, id);
            }
        }
        return ids;
    }

    public static int getNotificationId(DownloadTask task, int kind) {
        return String.valueOf(task.messageId).hashCode() * 2 + kind;
    }

    /** The task's notification; a tap sends the intent as a broadcast or starts it as an activity. */
    public static Notification buildNotification(Context context, int id, Intent intent, DownloadTask task,
            boolean prompt, boolean broadcast) {
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent contentIntent = broadcast ? PendingIntent.getBroadcast(context, id, intent, flags)
                : PendingIntent.getActivity(context, id, intent, flags);
        Notification.Builder builder = new Notification.Builder(context).setSmallIcon(PushResources.iconResId)
                .setContentTitle(task.title).setContentText(task.statusText).setContentIntent(contentIntent)
                .setAutoCancel(true);
        if (prompt) {
            builder.setDefaults(Notification.DEFAULT_ALL);
        }
        return builder.build();
    }
}
