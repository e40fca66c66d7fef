/*
 * Robolectric tests that launch NativeActivity through Engine.launch and read NativeApp.calls, a
 * static list that records each call into the engine as a string. One test steps the activity
 * through its whole lifecycle and checks, in order, both the engine calls and the application
 * listener's events. Another sends a broadcast and checks the network and headset reports. The
 * third checks how activity results and new intents pass along a chain of listeners. The @Before
 * hook empties the shared call list so each test starts from nothing.
 */
package com.velmenex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeActivityTest {

    /**
     * NativeApp.calls is static and outlives each test, so it is cleared first to keep one test's
     * calls out of the next test's expected list.
     */
    @Before
    public void clear() {
        NativeApp.calls.clear();
    }

    @Test
    public void hostsTheEngineThroughItsLifecycle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Gives every activity in the package the same single meta-data entry with the value L, so
        // whichever activity is launched gets that value.
        for (ActivityInfo info : shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).activities) {
            info.metaData = new Bundle();
            info.metaData.putString("", "L");
        }
        // The expected loadNativeApp call names this path. System.mapLibraryName turns L into the
        // platform file name, such as libL.so on Android. The file is deleted at the end, so
        // createNewFile succeeds on the next run.
        File library = new File(app.getFilesDir(), System.mapLibraryName("L"));
        assertTrue(library.createNewFile());
        // This list is shared with MainApplicationTest, so it is cleared before launch to hold
        // only this activity's lifecycle events.
        List<String> listener = MainApplicationTest.listenerEvents();
        listener.clear();

        ActivityController<NativeActivity> controller = Engine.launch();
        NativeActivity activity = controller.get();
        // The handle appears in every expected engine call, which ties each call to this one
        // activity.
        long h = activity.getNativeHandle();
        assertTrue(activity.getLayout().getChildAt(0) instanceof NativeView);
        assertTrue(activity.getNativeView().hasFocus());

        // Passes a copy of the current configuration, then signals low memory. This adds one
        // onConfigurationChangedNative and one onLowMemoryNative between resume and pause.
        controller.configurationChange(new Configuration(activity.getResources().getConfiguration()));
        activity.onLowMemory();
        controller.pause().stop().destroy();
        // The expected order is the library load, then loadNativeApp with the handle, the path and
        // 35. Start and resume follow from the launch, then the two events above, then pause and
        // stop. Destroy ends with unloadNativeApp and no separate destroy call.
        assertEquals(Arrays.asList("load 1", "loadNativeApp " + h + " " + library + " 35",
                "onStartNative " + h, "onResumeNative " + h, "onConfigurationChangedNative " + h,
                "onLowMemoryNative " + h, "onPauseNative " + h, "onStopNative " + h,
                "unloadNativeApp " + h), NativeApp.calls);
        // The application listener sees the six lifecycle steps but not the configuration change
        // or the low-memory signal.
        assertEquals(Arrays.asList("create", "start", "resume", "pause", "stop", "destroy"), listener);
        assertTrue(library.delete());
    }

    @Test
    public void receiversReportTheNetworkAndTheHeadsetToTheEngine() {
        NativeActivity activity = Engine.launch().get();
        // Drops the launch-time calls, so the contains checks below only see what the broadcast
        // caused.
        NativeApp.calls.clear();
        // Both receivers listen to the hidden (empty) action; with no system service under its
        // hidden name, the activity reports itself offline on network type 1.
        activity.sendBroadcast(new Intent(""));
        // Runs the main looper so the receivers have reported before the calls are checked.
        Engine.idle();
        long h = activity.getNativeHandle();
        assertTrue(NativeApp.calls.contains("onNetworkConnectivityChanged " + h + " false 1"));
        assertTrue(NativeApp.calls.contains("onHeadsetStateChanged " + h + " null 0 0"));
    }

    @Test
    public void resultsAndNewIntentsGoToListenersUntilOneTakesThem() {
        NativeActivity activity = Engine.launch().get();
        final List<String> seen = new ArrayList<String>();
        // This listener records every result but returns true only for request code 7. Code 7
        // stops here, while code 8 goes on to the second listener.
        activity.addActivityResultListener((code, result, data) -> seen.add("result1 " + code) && code == 7);
        activity.addActivityResultListener((code, result, data) -> seen.add("result2 " + code));
        // Both new-intent listeners return the true that List.add gives, so only the first one is
        // reached.
        activity.addActivityNewIntentListener(intent -> seen.add("intent1"));
        activity.addActivityNewIntentListener(intent -> seen.add("intent2"));

        activity.onActivityResult(7, 0, null);
        activity.onActivityResult(8, 0, null);
        activity.onNewIntent(new Intent());

        assertEquals(Arrays.asList("result1 7", "result1 8", "result2 8", "intent1"), seen);
        // The engine is still told of the new intent even though a listener took it.
        assertTrue(NativeApp.calls.contains("onNewIntentNative " + activity.getNativeHandle()));
    }
}
