package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.data.DownloadTask;
import cn.jpush.android.util.DownloadUtil;

/**
 * Stand-in for the push SDK's receiver (the SDK can't be had here): a tap on the notification of a
 * downloaded app installs it.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        DownloadTask task = (DownloadTask) intent.getSerializableExtra(DownloadService.strings[15]);
        if (task != null && task.getFilePath() != null) {
            DownloadUtil.installApk(context, task.getFilePath());
        }
    }
}
