/*
 * Robolectric tests of the card dialog's positive button and of a card saved before launch. find
 * searches the dialog's view tree for the text field, which the tests fill in before clicking. The
 * tests then check the verify request path, the refusal toast and the progress dialog, and that
 * the app stays blocked and unverified.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import arm.LicenceServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CardVerifyJobTest extends ModuleTestBase {
    static EditText findInput(AlertDialog dialog) {
        return find(dialog.getWindow().getDecorView());
    }

    /**
     * Depth first, with children in index order; returns the first EditText found, or null when
     * the tree holds none.
     */
    static EditText find(android.view.View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aTypedCardIsSentAndTheRefusalKeepsTheAppBlocked() throws Exception {
        // The edit is empty, so the served settings go out unchanged.
        serveFlags(1, data -> { });
        launch();
        assertTrue(blocked());
        AlertDialog dialog = dialog();
        // Without dialogStyle the dialog is light; the saved-card test sets dialogStyle to 1 and
        // expects it not to be.
        assertTrue(light(dialog));
        assertEquals("Card check", title(dialog));
        findInput(dialog).setText("CARD-1");
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        settle();
        // A progress dialog was shown while the request ran, and the loading manager no longer
        // holds it once the answer arrives.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog));
        assertEquals("/verify?appkey=&card=CARD-1&device=" + Utils.getDeviceId(activity), lastRequest());
        assertEquals(REFUSAL, toast());
        assertNull(LoadingManager.getInstance().dialog.get());
        assertTrue(dialog.isShowing());
        assertTrue(blocked());
        // A refusal sets neither the verified flag nor a token.
        assertFalse(controller.verified.get());
        assertNull(controller.token.get());
    }

    @Test
    public void noAnswerToAVerifyClosesTheSpinnerAndKeepsTheCardDialog() throws Exception {
        serveFlags(1, data -> { });
        launch();
        // Points the client at a local address where nothing answers, so the request fails with no
        // response.
        ApiClient.server.set("http://127.0.0.1:1");
        AlertDialog dialog = dialog();
        findInput(dialog).setText("CARD-1");
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        settle();
        // The latest dialog is the spinner, now hidden, while the card dialog stays up for another
        // try.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(dialog.isShowing());
        assertTrue(blocked());
    }

    @Test
    public void aSavedCardIsFilledInAndSentAgain() throws Exception {
        // Stores a card before launch, so the dialog opens already filled and the card is verified
        // without a click.
        RuntimeEnvironment.getApplication().getSharedPreferences("", 0).edit().putString("", "SAVED-2").commit();
        serveFlags(1, data -> part(data, "singleVerify").addProperty("dialogStyle", 1));
        launch();
        assertFalse(light(dialog()));
        assertEquals("SAVED-2", findInput(dialog()).getText().toString());
        // No button was clicked, so this request was sent during launch.
        assertTrue(lastRequest().startsWith("/verify?appkey=&card=SAVED-2&device="));
        assertEquals(REFUSAL, toast());
        assertTrue(blocked());
    }

    @Test
    public void anEmptyCardIsNotSent() throws Exception {
        serveFlags(1, data -> { });
        launch();
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        settle();
        // Only the launch request is recorded, so an empty card never leaves the dialog.
        assertEquals(1, LicenceServer.requests.size());
        assertTrue(dialog().isShowing());
    }
}
