package com.velmenex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NativeActivityTest {

    private ActivityController<NativeActivity> launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(NativeActivity.class, intent).setup();
    }

    @Before
    public void clear() {
        NativeApp.calls.clear();
    }

    @Test
    public void hostsTheEngineThroughItsLifecycle() {
        ActivityController<NativeActivity> controller = launch();
        NativeActivity activity = controller.get();
        long handle = activity.getNativeHandle();
        assertTrue(activity.getLayout().getChildAt(0) instanceof NativeView);
        assertTrue(activity.getNativeView().hasFocus());
        controller.pause().stop().destroy();
        assertEquals(java.util.Arrays.asList("load 1", "loadNativeApp " + handle + " " + activity.getFilesDir() + " 35",
                "onStartNative " + handle, "onResumeNative " + handle, "onPauseNative " + handle,
                "onStopNative " + handle, "unloadNativeApp " + handle), NativeApp.calls);
    }
}
