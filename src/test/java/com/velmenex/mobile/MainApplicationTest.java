package com.velmenex.mobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void startsCrashReportingAndTheNotificationManager() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        assertTrue(app.hasNotificationManager());
        assertEquals("default", app.getNotificationManager().getName());

        Field senders = ACRA.getErrorReporter().getClass().getDeclaredField("mReportSenders");
        senders.setAccessible(true);
        List<?> list = (List<?>) senders.get(ACRA.getErrorReporter());
        assertEquals(1, list.size());
        ReportSender sender = (ReportSender) list.get(0);
        assertTrue(sender instanceof MainApplicationHelper.CrashLogSender);

        // The log's folder and file names are hidden (empty), so the file would be the external
        // files folder itself: the report is mapped, and writing it fails without an exception.
        File dir = app.getExternalFilesDir(null);
        String[] before = dir.list();
        CrashReportData report = new CrashReportData();
        report.put(ReportField.STACK_TRACE, "java.lang.IllegalStateException");
        sender.send(report);
        assertTrue(dir.isDirectory());
        assertArrayEquals(before, dir.list());
    }

    /** The events of the one-letter listener L in the default package, which tests name in meta-data. */
    @SuppressWarnings("unchecked")
    static List<String> listenerEvents() throws Exception {
        return (List<String>) Class.forName("L").getField("events").get(null);
    }

    @Test
    public void namedListenersFollowTheApplicationAndAMissingFactoryMakesNoManager() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        Engine.putAppMetaData(app, "", "L?");
        listenerEvents().clear();

        MainApplicationHelper helper = new MainApplicationHelper(app, app);
        helper.onAttachedToBaseContext(app);
        helper.setNotificationManagerFactoryName("com.velmenex.mobile.NoSuchFactory");
        helper.onCreate();
        helper.onTerminate();

        assertEquals(java.util.Arrays.asList("attached", "create", "terminate"), listenerEvents());
        assertNull(helper.getNotificationManager());
        assertFalse(helper.hasNotificationManager());
    }
}
