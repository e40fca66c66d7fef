/*
 * Tests JPushNotificationManager against a JPushInterface that records each call as a string.
 * startProcess runs MainApplication's attach and create by hand and installs it as the application
 * that activities launched afterwards attach to. With a push key in the app meta-data, the manager
 * is the push one, passes alias, tags and clearing to the SDK, follows the activity's resume and
 * pause, and logs the results. Without a key, each call returns false, notifications stay and no
 * SDK call is made.
 */
package com.velmenex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JPushNotificationManagerTest {

    @Before
    public void newProcess() {
        // The manager keeps its init state in static fields, so they are reset with the SDK's call
        // record before each test.
        JPushNotificationManager.mInited = false;
        JPushNotificationManager.mOk = false;
        JPushInterface.calls.clear();
    }

    /** Starts the application as Android does, and makes it the one activities attach to. */
    private static MainApplication startProcess() {
        MainApplication app = new MainApplication();
        app.attachBaseContext(RuntimeEnvironment.getApplication().getBaseContext());
        app.onCreate();
        // The launch that follows builds its activity against this application, so it meets the
        // manager created here.
        RuntimeEnvironment.application = app;
        return app;
    }

    private static android.app.NotificationManager notifyOnce(Context context) {
        android.app.NotificationManager system = (android.app.NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posts one notification, id 1, so the system count shows whether a later cancel cleared
        // it.
        system.notify(1, new Notification());
        return system;
    }

    private static List<String> logs() {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void pushFollowsTheActivityThroughThePushSdk() {
        // The hidden meta-data key runs as "": its value names the listener and is the push key.
        Engine.putAppMetaData(RuntimeEnvironment.getApplication(), "", "J");
        MainApplication app = startProcess();
        NotificationManager push = app.getNotificationManager();
        assertTrue(push instanceof JPushNotificationManager);

        ActivityController<NativeActivity> controller = Engine.launch();
        assertTrue(push.setAlias("player1"));
        assertTrue(push.setTags("a,b"));
        android.app.NotificationManager system = notifyOnce(app);
        push.cancelAllNotifications();
        // A count of 0 shows the cancel also cleared the system notification; without a key the
        // count stays 1.
        assertEquals(0, shadowOf(system).size());
        controller.pause();
        // Runs main-thread work still queued before the recorded calls are compared.
        Engine.idle();
        // init and debug mode come from application start, resume and pause from the activity
        // around the user calls, and the comma-separated tags arrive as the list [a, b].
        assertEquals(Arrays.asList("init", "setDebugMode true", "onResume NativeActivity",
                "setAlias player1", "setTags [a, b]", "clearAllNotifications", "onPause NativeActivity"),
                JPushInterface.calls);
        // Each logged message is 0 joined to the alias or to the tag list.
        assertTrue(logs().containsAll(Arrays.asList("0player1", "0[a, b]")));
    }

    @Test
    public void doesNothingWithoutThePushKey() {
        Context app = RuntimeEnvironment.getApplication();
        // The default application carries no push key in its meta-data, so this manager is never
        // initialised.
        NotificationManager push = new JPushNotificationManagerFactory().create(app);
        assertFalse(push.setAlias("player1"));
        assertFalse(push.setTags("a"));
        android.app.NotificationManager system = notifyOnce(app);
        push.cancelAllNotifications();
        assertEquals(1, shadowOf(system).size());
        assertTrue(JPushInterface.calls.isEmpty());
    }
}
