package cn.jpush.android.service;

import cn.jpush.android.data.DownloadTask;

/**
 * Stand-in for the push SDK's download callback (the SDK can't be had here): hands progress and
 * the result of a TimedDownloader to DownloadService; a quiet download shows no progress.
 */
class DownloadCallback {
    private final DownloadService service;
    private final boolean quiet;
    private final int notificationId;

    DownloadCallback(DownloadService service, boolean quiet, int notificationId) {
        this.service = service;
        this.quiet = quiet;
        this.notificationId = notificationId;
    }

    void onProgress(DownloadTask task, long current, long total) {
        if (!quiet) {
            service.updateProgressNotification(task, notificationId, current, total);
        }
    }

    void onFinished(DownloadTask task, int status) {
        DownloadService.pendingTasks.remove(task);
        if (!quiet) {
            service.notificationManager.cancel(notificationId);
        }
        if (status == TimedDownloader.DONE) {
            DownloadService.onDownloadFinished(service, task);
        } else {
            DownloadService.showResultNotification(service, notificationId, task, status);
        }
    }
}
