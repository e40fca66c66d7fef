package com.velmenex.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** What the tests share: the engine's side of a launched NativeActivity. */
public final class Engine {

    private Engine() {
    }

    /** Launches the manifest's launcher activity with the real MainApplication, resumed. */
    public static ActivityController<NativeActivity> launch() {
        return launch(new Intent());
    }

    /** The same, with the extras and the data of the given intent on the launcher intent. */
    static ActivityController<NativeActivity> launch(Intent extras) {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.putExtras(extras).setData(extras.getData());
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
