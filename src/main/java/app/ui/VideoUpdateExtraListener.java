package app.ui;

import android.view.View;

import arm.model.soft.SoftUpdate;

public final class VideoUpdateExtraListener implements View.OnClickListener {
    private final SoftUpdateController owner;
    private final SoftUpdate softUpdate;

    public VideoUpdateExtraListener(SoftUpdateController owner, SoftUpdate softUpdate) {
        this.owner = owner;
        this.softUpdate = softUpdate;
    }

    @Override
    public final void onClick(View v) {
        owner.updateExtra2(softUpdate, v);
    }
}
