/*
 * Tests the services NativeActivity gives the engine, checked through two static recorders:
 * NativeApp.calls holds native callbacks as strings and NativeInputManager.events the input events
 * passed on, and both are cleared before each test. Each test launches the activity through Engine
 * and then drives message boxes, the startup view, input dispatch, meta-data, extras and device
 * queries, clipboard, audio and window settings, URL and package launching, or restart. Where the
 * activity posts delayed work, the main looper's clock is advanced by exact amounts with idle.
 */
package com.velmenex.mobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The services NativeActivity gives the engine. */
@RunWith(RobolectricTestRunner.class)
public class NativeActivityServicesTest {

    /**
     * Advances the main looper's clock by millis and runs what falls due, so posted delays can be
     * stepped exactly; idle(0) runs only what is already due.
     */
    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Throws IndexOutOfBoundsException when no callback has been recorded.
     */
    private static String lastCall() {
        return NativeApp.calls.get(NativeApp.calls.size() - 1);
    }

    @Before
    public void clear() {
        NativeApp.calls.clear();
        NativeInputManager.events.clear();
    }

    @Test
    public void messageBoxShowsTheButtonsOfItsKindAndReportsTheClick() {
        NativeActivity activity = Engine.launch().get();
        long handle = activity.getNativeHandle();
        String ok = activity.getString(android.R.string.ok);
        String cancel = activity.getString(android.R.string.cancel);
        String yes = activity.getString(android.R.string.yes);
        String no = activity.getString(android.R.string.no);
        // per kind: the positive and negative buttons, and what a click on each reports
        String[][] buttons = {{ok, null}, {cancel, null}, {ok, cancel}, {yes, null}, {no, null}, {yes, no}};
        // Rows of both tables are indexed directly by kind, so the loop below needs the kinds to
        // run from 0 for MBT_OK to 5 for MBT_YES_NO; for example, kind 2 shows OK and Cancel,
        // reporting 1 and 2.
        int[][] reports = {{1, 0}, {2, 0}, {1, 2}, {1, 0}, {2, 0}, {1, 2}};
        for (int kind = NativeActivity.MBT_OK; kind <= NativeActivity.MBT_YES_NO; kind++) {
            for (int which = 0; which < 2; which++) {
                // Single-button kinds skip the pass for the negative button.
                if (buttons[kind][which] == null) {
                    continue;
                }
                // A fresh box is shown for each click, because the click dismisses it.
                int id = activity.showMessageBox("Title", "Message", kind);
                AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
                assertTrue(box.isShowing());
                assertEquals(buttons[kind][0], box.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
                View negative = box.getButton(DialogInterface.BUTTON_NEGATIVE);
                // A single-button box still has a negative button, hidden as GONE rather than
                // absent.
                assertEquals(buttons[kind][1] == null ? View.GONE : View.VISIBLE, negative.getVisibility());
                (which == 0 ? box.getButton(DialogInterface.BUTTON_POSITIVE) : negative).performClick();
                // Runs pending main-thread work so that a report posted by the click is recorded
                // before the check.
                idle(0);
                // For kind 2 clicked on its negative button the expected call is
                // "onMessageBoxButtonClickedNative <handle> <id> 2".
                assertEquals("onMessageBoxButtonClickedNative " + handle + " " + id + " " + reports[kind][which], lastCall());
                assertFalse(box.isShowing());
            }
        }
    }

    @Test
    public void messageBoxesCloseOneByIdOrAllAtOnce() {
        ActivityController<NativeActivity> controller = Engine.launch();
        NativeActivity activity = controller.get();
        int first = activity.showMessageBox("A", "a", NativeActivity.MBT_OK);
        AlertDialog firstBox = ShadowAlertDialog.getLatestAlertDialog();
        int second = activity.showMessageBox("B", "b", NativeActivity.MBT_OK_CANCEL);
        AlertDialog secondBox = ShadowAlertDialog.getLatestAlertDialog();
        activity.showMessageBox("C", "c", NativeActivity.MBT_YES_NO);
        AlertDialog thirdBox = ShadowAlertDialog.getLatestAlertDialog();
        // Each box gets its own id, and closeMessageBox picks the box by that id.
        assertTrue(second != first);

        activity.closeMessageBox(second);
        // An id that matches no box is ignored, and the other boxes stay open.
        activity.closeMessageBox(second + 100);
        assertFalse(secondBox.isShowing());
        assertTrue(firstBox.isShowing() && thirdBox.isShowing());

        activity.closeAllMessageBoxes();
        assertFalse(firstBox.isShowing() || thirdBox.isShowing());
        // Closing a box that is already closed causes no error.
        activity.closeMessageBox(first);
        // closing a box reports no click to the engine
        assertTrue(NativeApp.calls.stream().noneMatch(c -> c.startsWith("onMessageBoxButtonClicked")));

        activity.showMessageBox("D", "d", NativeActivity.MBT_OK);
        AlertDialog lastBox = ShadowAlertDialog.getLatestAlertDialog();
        // Destroying the activity dismisses a box that is still showing.
        controller.pause().stop().destroy();
        assertFalse(lastBox.isShowing());
    }

    // The start time is taken from the real clock, so the minimum is checked with room.
    @Test
    public void startupViewEndsAfterTheMaximumAndStaysForTheMinimum() {
        NativeActivity activity = Engine.launch().get();
        // With a minimum of 0 the view goes as soon as the 5000 ms maximum passes, without
        // notifyStartupFinished.
        activity.setStartupMinDuration(0);
        activity.setStartupMaxDuration(5000);
        View splash = new View(activity);
        activity.setStartupView(splash);
        activity.showStartupView();
        // The startup view is placed over the layout's first child, at index 1.
        assertSame(splash, activity.getLayout().getChildAt(1));
        // At 4999 ms the view is still attached; one more millisecond reaches the maximum and
        // removes it.
        idle(4999);
        assertSame(activity.getLayout(), splash.getParent());
        idle(1);
        assertNull(splash.getParent());

        activity.setStartupMinDuration(60000);
        activity.setStartupMaxDuration(120000);
        View second = new View(activity);
        activity.setStartupView(second);
        activity.showStartupView();
        activity.showStartupView();
        // Showing the same view twice adds it only once, so the layout still has two children.
        assertEquals(2, activity.getLayout().getChildCount());
        // Finishing early does not cut the 60000 ms minimum short: the view is still there at
        // 30000 ms and gone at 60000 ms.
        activity.notifyStartupFinished();
        idle(30000);
        assertSame(activity.getLayout(), second.getParent());
        idle(30000);
        assertNull(second.getParent());

        View third = new View(activity);
        activity.setStartupView(third);
        activity.showStartupView();
        // hideStartupView removes the view at once, with no looper time passing.
        activity.hideStartupView();
        assertNull(third.getParent());
    }

    @Test
    public void keyTouchAndJoystickEventsReachTheEngine() {
        NativeActivity activity = Engine.launch().get();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        MotionEvent touch = MotionEvent.obtain(0, 5, MotionEvent.ACTION_DOWN, 10f, 20f, 0);
        touch.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        // The touch goes through the native view, while the key and the joystick move go through
        // the activity.
        activity.getNativeView().dispatchTouchEvent(touch);
        MotionEvent stick = MotionEvent.obtain(0, 6, MotionEvent.ACTION_MOVE, 0.5f, -0.25f, 0);
        stick.setSource(InputDevice.SOURCE_JOYSTICK);
        activity.dispatchGenericMotionEvent(stick);
        MotionEvent ball = MotionEvent.obtain(0, 7, MotionEvent.ACTION_MOVE, 1f, 1f, 0);
        ball.setSource(InputDevice.SOURCE_TRACKBALL);
        // The trackball move is not among the three recorded events; only the key, touch and
        // joystick events reach NativeInputManager, in that order.
        activity.getNativeView().dispatchGenericMotionEvent(ball);

        List<Object> events = NativeInputManager.events;
        assertEquals(3, events.size());
        InputManager.KeyInputEvent key = (InputManager.KeyInputEvent) events.get(0);
        assertEquals(KeyEvent.KEYCODE_A, key.keyCode);
        assertEquals(KeyEvent.ACTION_DOWN, key.action);
        InputManager.PointerEvent pointer = (InputManager.PointerEvent) events.get(1);
        assertEquals(MotionEvent.ACTION_DOWN, pointer.action);
        // Pointer coordinates come as arrays with one entry per pointer, and the single touch
        // fills index 0.
        assertEquals(10f, pointer.xs[0], 0f);
        assertEquals(20f, pointer.ys[0], 0f);
        InputManager.JoystickEvent joystick = (InputManager.JoystickEvent) events.get(2);
        assertEquals(0.5f, joystick.x, 0f);
        assertEquals(-0.25f, joystick.y, 0f);
    }

    @Test
    public void answersTheEnginesDeviceAndAppQueries() {
        Context context = RuntimeEnvironment.getApplication();
        // Editing the package info before the launch makes the activity see these entries as
        // manifest meta-data.
        PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        Bundle appData = new Bundle();
        appData.putInt("level", 3);
        appData.putString("channel", "store");
        appData.putBoolean("debug", true);
        info.applicationInfo.metaData = appData;
        Bundle activityData = new Bundle();
        activityData.putString("screen", "wide");
        // getMetaData, checked below, reads the activity-level entry set here at activities[0].
        info.activities[0].metaData = activityData;
        ShadowBuild.setModel("Model X");
        ShadowBuild.setManufacturer("Maker");
        ShadowBuild.setProduct("product_x");
        ShadowBuild.setSerial("SER123");
        Intent extras = new Intent().putExtra("from", "push").setData(Uri.parse("game://open/7"));

        ActivityController<NativeActivity> controller = Engine.launch(extras);
        NativeActivity activity = controller.get();
        // The typed getters return the stored value when the key exists and the default otherwise;
        // the single-argument form returns null for a missing key.
        assertEquals(3, activity.getAppMetaData("level", 0));
        assertEquals("store", activity.getAppMetaData("channel"));
        assertEquals("store", activity.getAppMetaData("channel", "none"));
        assertEquals("none", activity.getAppMetaData("missing", "none"));
        assertNull(activity.getAppMetaData("missing"));
        assertTrue(activity.getAppMetaData("debug", false));
        // The values are flattened as key, value pairs, so three entries give six strings, just as
        // the one activity entry gives {screen, wide}.
        assertEquals(6, activity.getAllAppMetaData().length);
        assertEquals("wide", activity.getMetaData("screen"));
        assertEquals("wide", activity.getMetaData("screen", "narrow"));
        assertEquals(9, activity.getMetaData("missing", 9));
        assertFalse(activity.getMetaData("missing", false));
        assertArrayEquals(new String[] {"screen", "wide"}, activity.getAllMetaData());
        // Extras are flattened the same way, and the intent's data comes back as its URI string.
        assertArrayEquals(new String[] {"from", "push"}, activity.getIntentExtras());
        assertEquals("game://open/7", activity.getIntentURI());

        assertEquals(1, activity.getVersionCode());
        assertEquals("1.0", activity.getVersionName());
        assertEquals(context.getFilesDir().getAbsolutePath(), activity.getInternalDataPath());
        assertEquals(context.getExternalFilesDir(null).getAbsolutePath(), activity.getExternalDataPath());
        assertEquals(context.getApplicationInfo().dataDir, activity.getDataDir_2());
        assertEquals(context.getApplicationInfo().nativeLibraryDir, activity.getNativeLibraryDir());
        assertEquals(context.getApplicationInfo().sourceDir, activity.getPackageSource());
        assertEquals("Model X", activity.getModel());
        assertEquals("Maker", activity.getManufacturer());
        assertEquals("product_x", activity.getProduct());
        assertEquals("SER123", activity.getSerialNumber());
        // A screen that is not extra large is not a tablet.
        assertFalse(activity.isTablet());
        // the Wi-Fi and connectivity services are looked up by a hidden (empty) name: none is found
        assertEquals("", activity.getMacAddress());
        assertFalse(activity.isOnline());
        // When no network service is found, the type reported is 1.
        assertEquals(1, activity.getActiveNetworkType());

        assertTrue(activity.isAlive());
        controller.pause().stop().destroy();
        // isAlive turns false once the activity is destroyed.
        assertFalse(activity.isAlive());
    }

    @Test
    public void metaDataAndExtrasAreEmptyWhenNoneAreGiven() {
        NativeActivity activity = Engine.launch().get();
        // With no meta-data, extras or data, the all-entries getters and getIntentURI return null
        // rather than empty values, and the typed getters return their defaults.
        assertNull(activity.getAllAppMetaData());
        assertNull(activity.getAllMetaData());
        assertNull(activity.getIntentExtras());
        assertNull(activity.getIntentURI());
        assertEquals(7, activity.getAppMetaData("level", 7));
        assertEquals("none", activity.getMetaData("channel", "none"));
    }

    @Test
    public void anExtraWithoutAValueGoesToTheEngineAsEmpty() {
        NativeActivity activity = Engine.launch(new Intent().putExtra("from", (String) null)).get();
        // A null extra value becomes the empty string in its pair.
        assertArrayEquals(new String[] {"from", ""}, activity.getIntentExtras());
    }

    @Test
    public void isATabletOnlyOnExtraLargeScreensOfTheListedDensities() {
        // The qualifiers apply to the next launch, so each launch below sees its own screen.
        RuntimeEnvironment.setQualifiers("xlarge-mdpi");
        assertTrue(Engine.launch().get().isTablet());
        RuntimeEnvironment.setQualifiers("xlarge-xxhdpi");
        // An extra-large screen alone is not enough: xxhdpi is not one of the accepted densities,
        // and a large mdpi screen fails on size.
        assertFalse(Engine.launch().get().isTablet());
        RuntimeEnvironment.setQualifiers("large-mdpi");
        assertFalse(Engine.launch().get().isTablet());
    }

    @Test
    public void clipboardAndAudioUseServicesLookedUpByAHiddenNameAndTheWindowTakesFlagsAndFormat() {
        NativeActivity activity = Engine.launch().get();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        AudioManager audio = activity.getSystemService(AudioManager.class);

        // the hidden (empty) service name finds no service, so the clipboard stays untouched
        activity.setClipboard("label", "copied");
        assertFalse(clipboard.hasPrimaryClip());
        clipboard.setPrimaryClip(ClipData.newPlainText("label", "system text"));
        // With no service found, getClipboard returns the empty string, not null, even though a
        // clip is set.
        assertEquals("", activity.getClipboard());
        // and the audio calls reach no audio manager
        audio.setWiredHeadsetOn(true);
        assertFalse(activity.getHeadsetState());
        activity.setAudioMode(AudioManager.MODE_IN_COMMUNICATION);
        // The mode stays at MODE_NORMAL, the audio manager's starting mode.
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());

        int keepOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        // Only the bits in the mask change: the first call sets KEEP_SCREEN_ON and the second
        // clears it.
        activity.setWindowFlags(keepOn, keepOn);
        assertEquals(keepOn, activity.getWindow().getAttributes().flags & keepOn);
        activity.setWindowFlags(0, keepOn);
        assertEquals(0, activity.getWindow().getAttributes().flags & keepOn);
        activity.setWindowFormat(PixelFormat.RGB_565);
        assertEquals(PixelFormat.RGB_565, activity.getWindow().getAttributes().format);
    }

    @Test
    public void opensFilesAndUrisInstallsPackagesAndProcessesWorks() {
        NativeActivity activity = Engine.launch().get();
        String song = "/sdcard/Music/theme.mp3";
        // The action argument carries an extra bit beside ACTION_SEND; the started intent still
        // has only FLAG_ACTIVITY_NEW_TASK set.
        activity.openURL(song, NativeActivity.ACTION_SEND | 0x100);
        Intent file = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.fromFile(new File(song)), file.getData());
        // A local path becomes a file URI whose type comes from the extension, so .mp3 gives
        // audio/mpeg.
        assertEquals("audio/mpeg", file.getType());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, file.getFlags());
        // the view and send actions are both hidden (empty) strings
        assertEquals("", file.getAction());

        activity.openURL("https://example.com/news");
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("https://example.com/news"), link.getData());
        // A web URL is passed as data with no MIME type.
        assertNull(link.getType());

        activity.openURL("");
        activity.openURL("", NativeActivity.ACTION_SEND);
        // An empty URL starts nothing with either action.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.installPackage("/sdcard/Download/update.apk");
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.fromFile(new File("/sdcard/Download/update.apk")), install.getData());

        // processWorks passes the activity's native handle to the engine.
        activity.processWorks();
        assertEquals("processWorksNative " + activity.getNativeHandle(), lastCall());
    }

    @Test
    public void restartAppFinishesThenLaunchesTheAppOnceDestroyed() {
        ActivityController<NativeActivity> controller = Engine.launch();
        NativeActivity activity = controller.get();
        // At first restartApp only finishes the activity; nothing is started even after a second.
        activity.restartApp();
        assertTrue(activity.isFinishing());
        idle(1000);
        assertNull(shadowOf(activity).getNextStartedActivity());

        controller.pause().stop().destroy();
        // After destroy, 100 ms of looper time is enough for the relaunch to start.
        idle(100);
        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        assertEquals(NativeActivity.class.getName(), relaunch.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, relaunch.getAction());
        // Only NEW_TASK and CLEAR_TOP are checked; other flags may also be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP,
                relaunch.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // Exactly one activity is started for the restart.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
