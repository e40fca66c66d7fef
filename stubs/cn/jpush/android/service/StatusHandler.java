package cn.jpush.android.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/**
 * Stand-in for the push SDK's status handler (the SDK can't be had here): DownloadService sends it
 * a message when there is no storage to download to, and it tells the user.
 */
class StatusHandler extends Handler {
    private final Context context;

    StatusHandler(DownloadService service, Context context) {
        super(Looper.getMainLooper());
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        Toast.makeText(context, "No storage to download to", Toast.LENGTH_SHORT).show();
    }
}
