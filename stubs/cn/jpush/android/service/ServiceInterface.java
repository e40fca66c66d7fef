package cn.jpush.android.service;

import android.content.Context;

import cn.jpush.android.data.DownloadTask;

/** Stand-in for the push SDK's service entry; its caller stops at its hidden string table. */
public class ServiceInterface {

    public static void dispatchTask(Context context, DownloadTask task) {
    }

    public static void reportAction(String messageId, int code, Context context) {
    }
}
