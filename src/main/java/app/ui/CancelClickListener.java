/*
 * A single shared dialog click listener that passes the dialog and the pressed button on to
 * SoftUpdateController.exitAppFromDialog.
 */
package app.ui;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public static final CancelClickListener INSTANCE = new CancelClickListener();

    private CancelClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SoftUpdateController.exitAppFromDialog(dialog, which);
    }
}
