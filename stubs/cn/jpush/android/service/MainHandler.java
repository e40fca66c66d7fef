package cn.jpush.android.service;

import android.os.Handler;

/** Stand-in for the push SDK's main-thread handler; its caller stops at its hidden string table. */
class MainHandler extends Handler {

    MainHandler(DownloadService service) {
    }
}
