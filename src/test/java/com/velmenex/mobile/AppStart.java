/*
 * Starts the app's launcher activity under Robolectric with native graphics, after pointing the
 * app's server setting at a local licence server on its own port and having the module's content
 * provider created. It then waits until the shared executor has completed every task submitted to
 * it and the main looper has run its queue. Next it prints the activity and application classes,
 * the engine calls recorded in NativeApp, the view tree of the window and of each showing dialog,
 * and the latest toast. Finally it draws the window and every showing dialog, each centred, onto
 * one black bitmap and writes it as a PNG under target.
 */
package com.velmenex.mobile;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.ApiClient;
import app.ui.Global;
import arm.LicenceServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The start: `mvn -q test -Dtest=AppStart` launches the manifest's launcher activity with the real
 * MainApplication, brings it to resumed, prints what is on the screen and writes target/screen.png.
 * It runs the licence module's server stand-in, so the screen shows the module's dialogs.
 * Its name keeps it out of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The licence module's server stand-in, its address the app's setting; the host creates the
        // module's provider before the activity.
        Application app = RuntimeEnvironment.getApplication();
        // LicenceServer.start() gives the port the server listens on; setting the address before
        // the launch means any request made during startup already goes to that port.
        ApiClient.server.set("http://127.0.0.1:" + LicenceServer.start());
        // The client is released at once; only the provider's creation is wanted here.
        app.getContentResolver().acquireContentProviderClient(app.getPackageName() + ".cloud").close();

        NativeActivity activity = Engine.launch().get();
        // The cast requires Global.executor to be a ThreadPoolExecutor, whose task counters are
        // what the wait below reads.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) Global.executor;
        // There is no timeout: the loop lasts until the completed count has caught up with every
        // task scheduled so far, including tasks queued while waiting.
        while (pool.getCompletedTaskCount() < pool.getTaskCount()) {
            Thread.sleep(10);
        }
        // Pool tasks may have posted results to the main thread; running them now makes the
        // printout and the screenshot show their effect.
        Engine.idle();

        System.out.println("Activity: " + activity.getClass().getName()
                + " (application " + activity.getApplication().getClass().getName() + ")");
        System.out.println("Engine was told: " + NativeApp.calls);
        View decor = activity.getWindow().getDecorView();
        print(decor, "  ");
        // Dialogs have windows of their own outside the decor tree, so each one still showing is
        // printed separately.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("Dialog:");
                print(dialog.getWindow().getDecorView(), "  ");
            }
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }

        // The bitmap takes the decor's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        canvas.drawColor(Color.BLACK);
        decor.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                View box = dialog.getWindow().getDecorView();
                // Saving and restoring around each dialog keeps one dialog's translation from
                // adding to the next.
                int save = canvas.save();
                // Centres the box: on a 480x800 screen a 400x200 box is shifted by (40, 300).
                canvas.translate((screen.getWidth() - box.getWidth()) / 2f, (screen.getHeight() - box.getHeight()) / 2f);
                box.draw(canvas);
                canvas.restoreToCount(save);
            }
        }
        File png = new File("target", "screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Prints depth-first, one line per view, each level indented two more spaces: simple class
     * name, the id in hex when one is set, quoted text for a TextView with any text, then width x
     * height.
     */
    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            line.append(" #").append(Integer.toHexString(view.getId()));
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        line.append(' ').append(view.getWidth()).append('x').append(view.getHeight());
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
