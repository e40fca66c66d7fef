/*
 * Robolectric tests of how the soft-update controller shows a remote notice after launch. Each
 * test serves soft info with handle flags through the base class, launches the activity and then
 * inspects the latest dialog, the toasts, the remembered preference value and the controller's
 * noticeShown and verified flags. Further notices are shown directly with showNotice, built from a
 * copy of the served notice with another dialog style and smart-pop flag.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.AndroidRuntimeException;
import android.util.Base64;
import android.widget.TextView;

import arm.model.soft.RemoteNotice;

import com.google.gson.Gson;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NoticeJobTest extends ModuleTestBase {
    static final String MSG = "Version 2 is out: see what is new.";

    RemoteNotice notice(int style, boolean smartPop) {
        // A Gson round trip copies the notice, so setting style and smartPop leaves the one held
        // in the controller's soft info untouched.
        RemoteNotice notice = new Gson().fromJson(new Gson().toJson(controller.softInfo.get().getData().getRemoteNotice()),
                RemoteNotice.class);
        notice.setDialogStyle(style);
        notice.setSmartPop(smartPop);
        return notice;
    }

    String remembered() {
        return activity.getSharedPreferences("", 0).getString("", null);
    }

    @Test
    public void aNoticeShowsItsDialogAndItsConfirmRunsTheAction() throws Exception {
        serveFlags(9, data -> part(data, "remoteNotice").addProperty("extraText", "More"));
        launch();
        AlertDialog dialog = dialog();
        assertTrue(light(dialog));
        assertEquals("Notice", title(dialog));
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(MSG, message.getText().toString());
        assertEquals(-12303292, message.getCurrentTextColor());
        assertEquals("Read more", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        assertEquals(-16776961, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getCurrentTextColor());
        assertEquals(-65536, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getCurrentTextColor());
        assertEquals(-16744448, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getCurrentTextColor());
        // The message is remembered, Base64-encoded without line breaks, as soon as the dialog
        // shows.
        assertEquals(Base64.encodeToString(MSG.getBytes(), Base64.NO_WRAP), remembered());
        // noticeShown stays false until a button is pressed.
        assertFalse(controller.noticeShown.get());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        // Nothing can open the notice's target here, so a toast reports it; the dialog still
        // closes and the notice counts as shown.
        assertEquals("No app can open this", toast());
        assertFalse(dialog.isShowing());
        assertTrue(controller.noticeShown.get());
    }

    @Test
    public void extraRunsItsActionAndCancelOnlyDismisses() throws Exception {
        serveFlags(9, data -> {
            part(data, "remoteNotice").addProperty("extraText", "More");
            part(data, "remoteNotice").addProperty("extraAction", 2);
        });
        launch();
        click(dialog(), DialogInterface.BUTTON_NEUTRAL);
        assertEquals("No app can open this", toast());
        // getAndSet clears the flag so the next showNotice can be checked on its own.
        assertTrue(controller.noticeShown.getAndSet(false));
        controller.showNotice(notice(1, false));
        click(dialog(), DialogInterface.BUTTON_NEGATIVE);
        // Cancel adds no toast: the only one came from the earlier neutral click.
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(dialog().isShowing());
        assertTrue(controller.noticeShown.get());
    }

    @Test
    public void styleZeroToastsStyleTwoIsDarkOthersAreUnknown() throws Exception {
        serveFlags(9, data -> part(data, "remoteNotice").addProperty("dialogStyle", 0));
        launch();
        // Style 0 shows no dialog, only a toast with the message, and still counts as shown.
        assertEquals(MSG, toast());
        assertTrue(controller.noticeShown.get());
        // Only the card-check dialog was shown, no notice dialog.
        assertEquals(Arrays.asList("Card check"), SoftInfoJobTest.titles());
        controller.showNotice(notice(2, false));
        // Style 2 gives a dark dialog with the same title.
        assertFalse(light(dialog()));
        assertEquals("Notice", title(dialog()));
        controller.showNotice(notice(9, false));
        // An unknown style shows a toast naming it instead of a dialog.
        assertEquals("Unknown dialog style: 9", toast());
    }

    @Test
    public void smartPopSkipsANoticeShownBeforeAndLeavesTheCardCheck() throws Exception {
        serveFlags(9, data -> part(data, "remoteNotice").addProperty("smartPop", true));
        launch();
        // Both the notice and the card-check dialog showed, and the window is still blocked.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertTrue(blocked());
        controller.noticeShown.set(false);
        // Running the flags again after clearing noticeShown must not add a second Notice dialog,
        // yet noticeShown is set again and verification stays off.
        controller.processStatusFlags();
        settle();
        assertEquals(1, SoftInfoJobTest.titles().stream().filter("Notice"::equals).count());
        assertTrue(controller.noticeShown.get());
        assertFalse(controller.verified.get());
        assertTrue(blocked());
    }

    /**
     * Style 3 needs a layout asset that cannot be opened, so showing it throws.
     */
    @Test(expected = AndroidRuntimeException.class)
    public void customLayoutStylesCannotOpenTheirHiddenAsset() throws Exception {
        serveFlags(1, data -> { });
        launch();
        controller.showNotice(notice(3, false));
    }
}
