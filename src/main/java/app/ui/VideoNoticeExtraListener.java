package app.ui;

import android.app.AlertDialog;
import android.view.View;

import arm.model.soft.RemoteNotice;

public final class VideoNoticeExtraListener implements View.OnClickListener {
    private final SoftUpdateController controller;
    private final RemoteNotice notice;
    private final View view;
    private final AlertDialog dialog;

    public VideoNoticeExtraListener(SoftUpdateController controller, RemoteNotice notice, View view, AlertDialog dialog) {
        this.controller = controller;
        this.notice = notice;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View clicked) {
        controller.noticeExtra3(notice, view, dialog, clicked);
    }
}
