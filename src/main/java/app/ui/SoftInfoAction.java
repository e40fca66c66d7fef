/*
 * Casts each entity it receives to SoftInfo and passes it, with the captured activity, to the
 * app's updateSoftInfo.
 */
package app.ui;

import android.app.Activity;

import arm.model.soft.SoftInfo;

public final class SoftInfoAction implements ActionConsumer {
    private final CloudApp app;
    private final Activity activity;

    public SoftInfoAction(CloudApp app, Activity activity) {
        this.app = app;
        this.activity = activity;
    }

    @Override
    public void accept(Object entity) {
        app.updateSoftInfo(activity, (SoftInfo) entity);
    }
}
