package app.ui;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Keeps the one progress dialog the module shows while it waits: a spinner for a server check,
 * or the download's progress bar.
 */
public final class LoadingManager {
    private static final LoadingManager instance = new LoadingManager();
    public final AtomicReference<ProgressDialog> dialog = new AtomicReference<>();

    public static LoadingManager getInstance() {
        return instance;
    }

    public void show(Context context, String message) {
        hide();
        ProgressDialog progress = new ProgressDialog(context);
        progress.setMessage(message);
        progress.setCancelable(false);
        dialog.set(progress);
        progress.show();
    }

    public void hide() {
        ProgressDialog progress = dialog.getAndSet(null);
        if (progress != null) {
            progress.dismiss();
        }
    }
}
