package app.ui;

import android.content.DialogInterface;

import arm.model.soft.RemoteNotice;

/**
 * Binds the notice at construction, so the controller receives it along with each click.
 */
public final class NoticeExtraClickListener implements DialogInterface.OnClickListener {
  private final RemoteNotice notice;
  private final SoftUpdateController controller;

  public NoticeExtraClickListener(SoftUpdateController controller, RemoteNotice notice) {
    this.notice = notice;
    this.controller = controller;
  }

  @Override
  public final void onClick(DialogInterface dialog, int i) {
    controller.onNoticeExtra(notice, dialog, i);
  }
}
