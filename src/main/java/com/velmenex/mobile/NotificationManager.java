package com.velmenex.mobile;

import android.app.Activity;

/**
 * A push-notification back end, made by a {@link NotificationManagerFactory}.
 */
public interface NotificationManager {

    String getName();

    int getFeatures();

    boolean setAlias(String alias);

    boolean setTags(String tags);

    void registerActivity(Activity activity);

    void unregisterActivity(Activity activity);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void cancelAllNotifications();
}
