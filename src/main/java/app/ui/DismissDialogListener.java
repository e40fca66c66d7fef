/*
 * A view click listener that passes its dialog and the clicked view to
 * SoftUpdateController.dismissDialog.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;

public final class DismissDialogListener implements View.OnClickListener {
    private final AlertDialog dialog;

    public DismissDialogListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        SoftUpdateController.dismissDialog(dialog, view);
    }
}
