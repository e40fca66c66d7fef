import android.content.Context;

import com.velmenex.mobile.ApplicationEventListener;
import com.velmenex.mobile.IMainApplication;
import com.velmenex.mobile.JPushNotificationManagerFactory;

/**
 * The app's listener that picks the push notification manager before the application's
 * onCreate. Listener names are split on a hidden separator, which runs as "" and cuts the
 * meta-data value into single characters, so only a one-letter class name is found.
 */
public class J implements ApplicationEventListener {

    @Override
    public void onAttachedToBaseContext(Context application, Context base) {
        ((IMainApplication) application).setNotificationManagerFactoryName(
                JPushNotificationManagerFactory.class.getName());
    }

    @Override
    public void onCreate(Context application) {
    }

    @Override
    public void onTerminate(Context application) {
    }
}
