package com.velmenex.mobile;

import android.content.Context;

/**
 * What the application and its helper share: native modules, the lifecycle steps and the
 * notification manager made by a named factory.
 */
public interface IMainApplication {

    void LoadNativeModule(String libraryName);

    void onAttachedToBaseContext(Context base);

    void onPrecreate();

    void onCreate();

    void onTerminate();

    void setNotificationManagerFactoryName(String name);

    String getNotificationManagerFactoryName();

    NotificationManager getNotificationManager();

    boolean hasNotificationManager();

    NotificationManager createNotificationManager();

    interface Listener {
        void onNotificationManagerCreated();
    }
}
