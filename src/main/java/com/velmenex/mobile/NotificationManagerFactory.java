package com.velmenex.mobile;

import android.app.Activity;
import android.content.Context;

/**
 * Makes the application's notification manager. The application names the factory class; this
 * one makes a manager without a push service, which only clears the app's notifications.
 */
public class NotificationManagerFactory {

    public NotificationManager create(Context context) {
        return new DefaultNotificationManager(context);
    }

    public static class DefaultNotificationManager implements NotificationManager {

        private final Context mContext;

        public DefaultNotificationManager(Context context) {
            mContext = context;
        }

        @Override
        public String getName() {
            return "default";
        }

        @Override
        public int getFeatures() {
            return 0;
        }

        @Override
        public boolean setAlias(String alias) {
            return false;
        }

        @Override
        public boolean setTags(String tags) {
            return false;
        }

        @Override
        public void registerActivity(Activity activity) {
        }

        @Override
        public void unregisterActivity(Activity activity) {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public void cancelAllNotifications() {
            ((android.app.NotificationManager) mContext
                    .getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        }
    }
}
