package cn.jpush.android.data;

import java.io.Serializable;

/**
 * Stand-in for the push SDK's pushed download (the SDK can't be had here): what to fetch, how to
 * tell the user, and where it was saved. Two tasks are the same when their message is.
 */
public class DownloadTask implements Serializable {
    private static final long serialVersionUID = 1L;

    public String messageId;
    public String url;
    public String title;
    public String statusText;
    public String filePath;
    public boolean readyToDispatch;
    public boolean skipped;
    public boolean reportEnabled;
    public boolean silent;
    public boolean prompt;
    public boolean fileTask;
    public int retryState;

    public boolean isSilent() {
        return silent;
    }

    public boolean isApk() {
        return this instanceof ApkDownloadTask;
    }

    public boolean isFileTask() {
        return fileTask;
    }

    public boolean isPrompt() {
        return prompt;
    }

    public String getFilePath() {
        return filePath;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DownloadTask && String.valueOf(messageId).equals(String.valueOf(((DownloadTask) other).messageId));
    }

    @Override
    public int hashCode() {
        return String.valueOf(messageId).hashCode();
    }
}
