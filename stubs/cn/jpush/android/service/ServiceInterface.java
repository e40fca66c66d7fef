package cn.jpush.android.service;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.data.DownloadTask;

/**
 * Stand-in for the push SDK's service entry (the SDK can't be had here): a task goes to
 * DownloadService under the extra that the service reads. Actions are reported to the push
 * server, which is not rebuilt, so nothing is sent.
 */
public class ServiceInterface {

    public static void dispatchTask(Context context, DownloadTask task) {
        context.startService(new Intent(context, DownloadService.class).putExtra(DownloadService.strings[15], task));
    }

    public static void reportAction(String messageId, int code, Context context) {
    }
}
