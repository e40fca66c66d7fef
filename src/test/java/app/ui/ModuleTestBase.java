package app.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;
import android.util.TypedValue;
import android.view.ViewGroup;

import arm.LicenceServer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velmenex.mobile.Engine;
import com.velmenex.mobile.NativeActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Consumer;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Launches NativeActivity from the manifest, with CloudProvider, against the licence-server stand-in. */
public abstract class ModuleTestBase {
    static final String REFUSAL = "Refused by the licence server";
    SoftUpdateController controller;
    NativeActivity activity;
    org.robolectric.android.controller.ActivityController<NativeActivity> launched;

    @Before
    public void reset() {
        SoftUpdateController.instance.set(null);
        LoadingManager.getInstance().dialog.set(null);
        LicenceServer.requests.clear();
    }

    /** Starts a stand-in whose soft info is its data file with edit applied to "data". */
    static void serve(Consumer<JsonObject> edit) throws Exception {
        JsonObject info = JsonParser.parseString(new String(Files.readAllBytes(
                new File("stubs/arm/softinfo.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        edit.accept(info.getAsJsonObject("data"));
        File file = File.createTempFile("softinfo", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), info.toString().getBytes(StandardCharsets.UTF_8));
        ApiClient.server.set("http://127.0.0.1:" + LicenceServer.start(file, 0));
    }

    /** Serves the data file with only the flags of handle set. */
    static void serveFlags(int handle, Consumer<JsonObject> edit) throws Exception {
        serve(data -> {
            data.addProperty("handle", handle);
            edit.accept(data);
        });
    }

    static JsonObject part(JsonObject data, String name) {
        return data.getAsJsonObject(name);
    }

    NativeActivity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric creates the manifest's providers when first used, a device when the app starts.
        context.getContentResolver().acquireContentProviderClient("com.velmenex.justsingxm.cloud").close();
        launched = Engine.launch();
        activity = launched.get();
        settle();
        controller = SoftUpdateController.getInstance();
        return activity;
    }

    /**
     * Whether a task given to executor may not have ended. A new thread's first task is not in the
     * task count until it starts, but each of this pool's threads begins with one task.
     */
    static boolean busy(Object executor) {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) executor;
        return pool.getCompletedTaskCount() < Math.max(pool.getTaskCount(), pool.getLargestPoolSize());
    }

    /** Waits until no request is on its way, running the main looper, so no answer is left to come. */
    static void settle() throws InterruptedException {
        for (int quiet = 0; quiet < 3; ) {
            boolean idle = !busy(Global.executor);
            shadowOf(Looper.getMainLooper()).idle();
            quiet = idle ? quiet + 1 : 0;
            Thread.sleep(idle ? 5 : 20);
        }
    }

    boolean blocked() {
        return ((ViewGroup) activity.getWindow().getDecorView()).findViewWithTag("") != null;
    }

    /** The latest dialog shown, progress dialogs aside. */
    static AlertDialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (!(shown.get(i) instanceof ProgressDialog)) {
                return (AlertDialog) shown.get(i);
            }
        }
        return null;
    }

    static CharSequence title(AlertDialog dialog) {
        return shadowOf(dialog).getTitle();
    }

    static boolean light(AlertDialog dialog) {
        TypedValue value = new TypedValue();
        dialog.getContext().getTheme().resolveAttribute(android.R.attr.isLightTheme, value, true);
        return value.data != 0;
    }

    /** Clicks a dialog's button; the dialog hands the click on through the main looper. */
    static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String lastRequest() {
        return LicenceServer.requests.get(LicenceServer.requests.size() - 1);
    }
}
