/*
 * Hands each accepted entity to Global.applySoftInfo, together with the activity it was built
 * with; an entity that is not a SoftInfo makes the cast throw.
 */
package app.ui;

import android.app.Activity;

import arm.model.soft.SoftInfo;

public final class GlobalSoftInfoAction implements ActionConsumer {
    private final Activity activity;

    public GlobalSoftInfoAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object entity) {
        Global.applySoftInfo(activity, (SoftInfo) entity);
    }
}
