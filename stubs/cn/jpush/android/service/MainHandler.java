package cn.jpush.android.service;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the push SDK's main-thread handler of DownloadService (the SDK can't be had here). */
class MainHandler extends Handler {

    MainHandler(DownloadService service) {
        super(Looper.getMainLooper());
    }
}
