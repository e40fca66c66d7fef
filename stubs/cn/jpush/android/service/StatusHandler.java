package cn.jpush.android.service;

import android.content.Context;
import android.os.Handler;

/** Stand-in for the push SDK's status handler; its caller stops at its hidden string table. */
class StatusHandler extends Handler {

    StatusHandler(DownloadService service, Context context) {
    }
}
