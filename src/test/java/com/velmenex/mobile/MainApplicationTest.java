package com.velmenex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;

import org.acra.ACRA;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void theHostsApplicationStartsTheNotificationManagerAndSendsCrashesToTheCrashLog() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        assertTrue(app.hasNotificationManager());
        assertEquals("default", app.getNotificationManager().getName());

        // The log's folder and file names are hidden (empty): the sender is reached, logs under the
        // package's name, and then fails to open the file, without an exception.
        ACRA.getErrorReporter().handleSilentException(new IllegalStateException("crash"));
        for (int i = 0; i < 500 && ShadowLog.getLogsForTag(app.getPackageName()).size() < 2; i++) {
            Thread.sleep(10);
        }
        assertEquals(2, ShadowLog.getLogsForTag(app.getPackageName()).size());
    }

    /** The events of the one-letter listener L in the default package, which tests name in meta-data. */
    @SuppressWarnings("unchecked")
    static List<String> listenerEvents() throws Exception {
        return (List<String>) Class.forName("L").getField("events").get(null);
    }

    @Test
    public void namedListenersFollowTheApplicationAndAMissingFactoryMakesNoManager() throws Exception {
        Engine.putAppMetaData(RuntimeEnvironment.getApplication(), "", "L?");
        listenerEvents().clear();

        MainApplication app = (MainApplication) Instrumentation.newApplication(MainApplication.class,
                RuntimeEnvironment.getApplication().getBaseContext());
        app.setNotificationManagerFactoryName("com.velmenex.mobile.NoSuchFactory");
        new Instrumentation().callApplicationOnCreate(app);
        app.onTerminate();

        assertEquals(Arrays.asList("attached", "create", "terminate"), listenerEvents());
        assertFalse(app.hasNotificationManager());
    }
}
