package app.ui;

import android.content.DialogInterface;

/**
 * Sends every button click to the presenter's dismissal handler.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {
  private final SoftUpdateController presenter;

  public DismissClickListener(SoftUpdateController presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onClick(DialogInterface dialog, int i) {
    presenter.onNoticeDialogDismissed(dialog, i);
  }
}
