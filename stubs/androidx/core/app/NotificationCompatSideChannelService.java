package androidx.core.app;

import android.app.Notification;
import android.app.Service;

import app.ui.NotificationSideChannel;

/**
 * Stand-in for the support library's NotificationCompatSideChannelService (an AAR, not a plain
 * jar): a service that other apps tell of notifications to show or cancel. Only the members the
 * app's binder stub calls.
 */
public abstract class NotificationCompatSideChannelService extends Service {
    /** Shows a notification for the given package. */
    public abstract void notify(String packageName, int id, String tag, Notification notification);

    /** Cancels one notification of the given package. */
    public abstract void cancel(String packageName, int id, String tag);

    /** Cancels all notifications of the given package. */
    public abstract void cancelAll(String packageName);

    /** Throws SecurityException unless the calling uid owns the package. */
    public void checkPermission(int callingUid, String packageName) {
        String[] packages = getPackageManager().getPackagesForUid(callingUid);
        if (packages != null) {
            for (String p : packages) {
                if (p.equals(packageName)) {
                    return;
                }
            }
        }
        throw new SecurityException("uid " + callingUid + " does not own " + packageName);
    }

    /** The binder that hands the calls to its service. */
    public static class NotificationSideChannelStub extends NotificationSideChannel.NotificationSideChannelStub {
        public final NotificationCompatSideChannelService service;

        public NotificationSideChannelStub(NotificationCompatSideChannelService service) {
            this.service = service;
        }
    }
}
