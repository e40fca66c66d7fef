package cn.jpush.android.service;

import android.net.Uri;
import android.os.Bundle;

import cn.jpush.android.data.DownloadTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the push SDK's downloader (the SDK can't be had here): fetches the task's URL into
 * the app's external files folder, with the given connect and read timeout, and reports progress
 * and a status to its callback: DONE, INTERRUPTED (connection lost), FAILED (refused by the
 * server) or NOT_SAVED (no file to write).
 */
public class TimedDownloader {
    static final int DONE = 0;
    static final int INTERRUPTED = 1;
    static final int FAILED = 2;
    static final int NOT_SAVED = 3;

    public TimedDownloader(DownloadService service, DownloadTask task, Bundle state, DownloadCallback callback, int timeoutMs) {
        String name = Uri.parse(task.url).getLastPathSegment();
        File file = new File(service.getExternalFilesDir(null), name != null ? name : String.valueOf(task.messageId));
        int status = download(task, file, callback, timeoutMs);
        if (status == DONE) {
            task.filePath = file.getPath();
        } else {
            file.delete();
        }
        callback.onFinished(task, status);
    }

    private static int download(DownloadTask task, File file, DownloadCallback callback, int timeoutMs) {
        OutputStream out;
        try {
            out = new FileOutputStream(file);
        } catch (IOException e) {
            return NOT_SAVED;
        }
        try (OutputStream output = out) {
            HttpURLConnection connection = (HttpURLConnection) new URL(task.url).openConnection();
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return FAILED;
            }
            long total = connection.getContentLengthLong();
            long done = 0;
            long shown = -1;
            try (InputStream input = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = input.read(buffer)) != -1; ) {
                    output.write(buffer, 0, n);
                    done += n;
                    long percent = total > 0 ? done * 100 / total : -1;
                    if (percent != shown) {
                        callback.onProgress(task, done, total);
                        shown = percent;
                    }
                }
            }
            return DONE;
        } catch (IOException e) {
            return INTERRUPTED;
        }
    }

    static boolean isRetryable(int status) {
        return status == INTERRUPTED || status == FAILED;
    }
}
