package cn.jpush.android.service;

/** Stand-in for the push SDK's download callback; its caller stops at its hidden string table. */
class DownloadCallback {

    DownloadCallback(DownloadService service, boolean quiet, int notificationId) {
    }
}
