/*
 * Routes a dialog button click to the controller's onNoticeDialogDismissed, handing on the dialog
 * and the button index exactly as received.
 */
package app.ui;

import android.content.DialogInterface;

/**
 * Sends every button click to the controller's dismissal handler.
 */
public final class NoticeDismissClickListener implements DialogInterface.OnClickListener {
  private final SoftUpdateController controller;

  public NoticeDismissClickListener(SoftUpdateController controller) {
    this.controller = controller;
  }

  @Override
  public final void onClick(DialogInterface dialog, int i) {
    controller.onNoticeDialogDismissed(dialog, i);
  }
}
