/*
 * Robolectric tests of the card dialog's neutral button, whose action follows extraAction in the
 * served singleVerify settings. A value of 2 queries the typed card, 3 asks for a trial with the
 * device id, and 1 opens a web page. Each test serves the settings, launches, clicks and settles.
 * It then checks the request path, the toast and whether the app stays blocked with the dialog
 * still up.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import arm.LicenceServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CardQueryTrialJobTest extends ModuleTestBase {
    AlertDialog launchWithExtraAction(int action) throws Exception {
        serveFlags(1, data -> part(data, "singleVerify").addProperty("extraAction", action));
        launch();
        return dialog();
    }

    @Test
    public void theQueryAnswerGoesThroughShowCardInfo() throws Exception {
        AlertDialog dialog = launchWithExtraAction(2);
        CardVerifyJobTest.findInput(dialog).setText("CARD-3");
        click(dialog, DialogInterface.BUTTON_NEUTRAL);
        settle();
        // The typed card is appended to the query path as it was typed.
        assertEquals("/quertcard?=CARD-3", lastRequest());
        assertEquals(REFUSAL, toast());
        // The loading dialog is gone again once the answer has been handled.
        assertEquals(null, LoadingManager.getInstance().dialog.get());
        assertTrue(blocked() && dialog.isShowing());
    }

    @Test
    public void anEmptyCardIsNotQueried() throws Exception {
        AlertDialog dialog = launchWithExtraAction(2);
        click(dialog, DialogInterface.BUTTON_NEUTRAL);
        settle();
        // Only the launch request was recorded, so an empty field sends no query.
        assertEquals(1, LicenceServer.requests.size());
    }

    @Test
    public void theTrialIsRefusedLikeACard() throws Exception {
        AlertDialog dialog = launchWithExtraAction(3);
        click(dialog, DialogInterface.BUTTON_NEUTRAL);
        settle();
        // The trial request needs no typed card, only the device id.
        assertEquals("/trial?=" + Utils.getDeviceId(activity), lastRequest());
        assertEquals(REFUSAL, toast());
        assertTrue(blocked() && dialog.isShowing());
        // A refused trial leaves the app unverified, the same as a refused card.
        assertFalse(controller.verified.get());
    }

    @Test
    public void theWebPageActionSaysWhenNoAppOpensIt() throws Exception {
        serveFlags(1, data -> {
            part(data, "singleVerify").addProperty("extraAction", 1);
            part(data, "singleVerify").addProperty("weburl", "https://example.com/buy");
        });
        launch();
        click(dialog(), DialogInterface.BUTTON_NEUTRAL);
        // When no app can open the page, a toast says so and nothing is requested after launch.
        assertEquals("No app can open this", toast());
        assertEquals(1, LicenceServer.requests.size());
    }
}
