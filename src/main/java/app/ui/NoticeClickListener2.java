package app.ui;

import android.content.DialogInterface;

import arm.model.soft.RemoteNotice;

/**
 * Binds the notice at construction, so the presenter receives it along with each click.
 */
public final class NoticeClickListener2 implements DialogInterface.OnClickListener {
  private final RemoteNotice notice;
  private final SoftUpdateController presenter;

  public NoticeClickListener2(SoftUpdateController presenter, RemoteNotice notice) {
    this.notice = notice;
    this.presenter = presenter;
  }

  @Override
  public final void onClick(DialogInterface dialog, int i) {
    presenter.onNoticeExtra(notice, dialog, i);
  }
}
