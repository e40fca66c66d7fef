package com.velmenex.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** What the tests of issue 5 share: the engine's side of a launched NativeActivity. */
public final class Engine {

    private Engine() {
    }

    /** Launches the manifest's launcher activity with the real MainApplication, resumed. */
    public static ActivityController<NativeActivity> launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(NativeActivity.class, intent).setup();
    }

    /** Puts one app meta-data entry, as the manifest would. */
    static void putAppMetaData(Context context, String key, String value) {
        Bundle data = new Bundle();
        data.putString(key, value);
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData = data;
    }

    /** Runs what was posted to the main thread. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
