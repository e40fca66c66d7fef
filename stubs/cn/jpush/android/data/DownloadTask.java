package cn.jpush.android.data;

import java.io.Serializable;

/** Stand-in for the push SDK's pushed download; its caller stops at its hidden string table. */
public class DownloadTask implements Serializable {
    public String messageId;
    public String title;
    public String statusText;
    public boolean readyToDispatch;
    public boolean skipped;
    public boolean reportEnabled;
    public int retryState;

    public boolean isSilent() {
        return false;
    }

    public boolean isApk() {
        return false;
    }

    public boolean isFileTask() {
        return false;
    }

    public boolean isPrompt() {
        return false;
    }

    public String getFilePath() {
        return null;
    }
}
