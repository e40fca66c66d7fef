package cn.jpush.android.service;

import android.os.Bundle;

import cn.jpush.android.data.DownloadTask;

/** Stand-in for the push SDK's downloader; its caller stops at its hidden string table. */
public class TimedDownloader {

    public TimedDownloader(DownloadService service, DownloadTask task, Bundle state, DownloadCallback callback, int timeoutMs) {
    }

    static boolean isRetryable(int status) {
        return false;
    }
}
