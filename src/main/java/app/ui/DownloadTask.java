package app.ui;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Writes a response body to the file and reports progress, success or failure only through posts
 * to the main looper.
 */
public class DownloadTask implements ResponseCallback {
    public final DownloadListener listener;
    public final File file;

    public DownloadTask(Downloader downloader, DownloadListener listener, File file) {
        this.listener = listener;
        this.file = file;
    }

    /**
     * Touches the shared progress bar only when it is present and its value differs. A null
     * listener makes throw null raise NullPointerException.
     */
    public static void updateProgress(DownloadListener listener, final int progress) {
        if (listener == null) {
            throw null;
        }
        LoadingManager manager = LoadingManager.getInstance();
        if (manager.dialog.get() != null && manager.dialog.get().getProgress() != progress) {
            manager.dialog.get().setProgress(progress);
        }
    }

    private static String decodeString(String value) {
        StringBuilder builder = new StringBuilder();
        char[] chars = value.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            switch (index % 4) {
                case 0:
                    builder.append((char) (chars[index] ^ 0x48a5f));
                    break;
                case 1:
                    builder.append((char) (chars[index] ^ 0x588f58e6));
                    break;
                case 2:
                    builder.append((char) (chars[index] ^ 0xedeba93f));
                    break;
                default:
                    builder.append((char) (~chars[index]));
            }
        }
        return builder.toString();
    }

    private static int decodeInt(int value) {
        int[] parts = new int[]{value & 255, (value >> 8) & 255, (value >> 16) & 255, (value >> 24) & 255};
        for (int index = 0; index < parts.length; index++) {
            parts[index] = parts[index] ^ 0xbb19e996;
        }
        return (parts[0] & 255) | ((parts[1] & 255) << 8) | ((parts[2] & 255) << 16) | ((parts[3] & 255) << 24);
    }

    // No answer came, so nothing was written: the failure is posted as for a failed write.
    @Override
    public void onFailure(final HttpCall call, final IOException e) {
        new Handler(Looper.getMainLooper()).post(new DownloadFailedTask(listener));
    }

    // Streams the response body into the file and reports progress, success or failure on the main thread.
    @Override
    public void onResponse(final HttpCall call, final Response response) {
        InputStream input = null;
        // Data is read in 2048-byte chunks, and one progress post follows every chunk.
        byte[] buffer = new byte[2048];
        FileOutputStream output = null;
        long total = 0;
        int read = 0;
        try {
            input = response.responseBody.openSource().openStream();
            long length = response.responseBody.getContentLength();
            output = new FileOutputStream(file);
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
                total += read;
                // The percentage is truncated, e.g. 1024 of 4096 bytes gives 25; with no length known
                // none is posted. A new main-looper Handler is created for each chunk.
                if (length > 0) {
                    new Handler(Looper.getMainLooper()).post(new DownloadProgressTask(listener, (int) (total * 1.0f / length * 100)));
                }
            }
            // Success is posted only after every chunk has been written and flushed.
            output.flush();
            new Handler(Looper.getMainLooper()).post(new DownloadCompleteTask(listener));
        } catch (Exception e) {
            // Any exception posts the failure task instead of success, including one from opening
            // the stream or the file.
            new Handler(Looper.getMainLooper()).post(new DownloadFailedTask(listener));
        } finally {
            // The input is closed before the output. An IOException from either close is
            // swallowed.
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException ignored) {
            }
        }
    }
}
