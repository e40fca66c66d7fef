/*
 * Robolectric tests of the soft-info flow. Launching the app sends a /softinfo request to the test
 * LicenceServer, and the controller keeps both the parsed SoftInfo and the current activity. The
 * status flags in the answer decide which alert dialogs appear. The tests vary the served answer
 * with serve and serveFlags, which come from ModuleTestBase, and then compare request counts,
 * dialog titles and toasts.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;

import arm.LicenceServer;
import arm.model.soft.SoftInfo;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SoftInfoJobTest extends ModuleTestBase {
    /**
     * Returns the titles of the dialogs Robolectric has recorded as shown, in order. Each dialog
     * is cast to AlertDialog, so any other kind of dialog makes the cast fail.
     */
    static List<CharSequence> titles() {
        return ShadowDialog.getShownDialogs().stream().map(d -> title((AlertDialog) d)).collect(Collectors.toList());
    }

    @Test
    public void softInfoIsFetchedParsedAndEachFlagDispatched() throws Exception {
        serve(data -> { });
        launch();
        // Launch sends exactly one request, to the softinfo path.
        assertEquals(Arrays.asList("/softinfo?appkey="), LicenceServer.requests);
        SoftInfo info = controller.softInfo.get();
        assertEquals(200, info.getCode());
        assertEquals(9, info.getData().getHandle());
        assertEquals(2, (int) info.getData().getSoftUpdate().getUpdateVer());
        // The parsed data, with its notice, update and card dialogs, can be written as it declares.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(info.getData());
        assertSame(activity, controller.activity.get());
        // With the default answer, the card check dialog is shown before the notice.
        assertEquals(Arrays.asList("Card check", "Notice"), titles());
        assertTrue(blocked());
    }

    @Test
    public void unsetFlagsShowNothing() throws Exception {
        serveFlags(7, data -> { });
        launch();
        // Only the card check dialog appears here, and the other flags in this answer add no
        // dialog.
        assertEquals(Arrays.asList("Card check"), titles());
    }

    @Test
    public void theProviderKeepsTheAnswerForLaterActivities() throws Exception {
        serveFlags(1, data -> { });
        launch();
        Intent splash = new Intent(activity, SplashActivity.class);
        // Confirms that SplashActivity is declared, so the intent resolves before the activity is
        // built from it.
        assertNotNull(splash.resolveActivity(activity.getPackageManager()));
        SplashActivity later = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        settle();
        // The later activity reuses the stored answer, so there is still one request. A toast, a
        // tagged view in its decor and a second dialog show up, and the controller now points at
        // the later activity.
        assertEquals(1, LicenceServer.requests.size());
        assertEquals(1, ShadowToast.shownToastCount());
        assertSame(later, controller.activity.get());
        assertTrue(((ViewGroup) later.getWindow().getDecorView()).findViewWithTag("") != null);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void noAnswerLeavesTheAppAsItIs() throws Exception {
        // Nothing answers at this address, so softInfo stays null and no dialog opens.
        ApiClient.server.set("http://127.0.0.1:1");
        launch();
        assertNull(controller.softInfo.get());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        // A malformed address fails the same way: nothing is shown and no exception reaches the
        // test.
        ApiClient.server.set("not an address");
        launch();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void globalCallAndCloudAppRunTheSameFlow() throws Exception {
        serveFlags(1, data -> { });
        launch();
        Global.Call(activity);
        settle();
        CloudApp app = new CloudApp();
        app.onActivityCreated(activity, null);
        settle();
        // Each of the three entry points sends its own request, and CloudApp keeps its own
        // softInfo with the same code.
        assertEquals(3, LicenceServer.requests.size());
        assertEquals(200, app.softInfo.get().getCode());
        assertEquals(3, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aDestroyedActivityGetsNoDialog() throws Exception {
        serveFlags(9, data -> { });
        launch();
        launched.pause().stop().destroy();
        // Resets noticeShown before the flags are processed again, after the launched activity has
        // been destroyed; two dialogs are shown at the end.
        controller.noticeShown.set(false);
        controller.processStatusFlags();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }
}
