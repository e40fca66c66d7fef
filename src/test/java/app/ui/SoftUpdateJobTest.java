package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import arm.misc.Config;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoftUpdateJobTest extends ModuleTestBase {
    @Test
    public void anOlderVersionIsOfferedTheUpdate() throws Exception {
        serveFlags(17, data -> { });
        launch();
        AlertDialog dialog = dialog();
        assertTrue(light(dialog));
        assertEquals("Update", title(dialog));
        assertEquals("Version 2 is ready to download.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Download", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        assertEquals(-65536, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getCurrentTextColor());
        click(dialog, DialogInterface.BUTTON_NEUTRAL);
        assertEquals("No app can open this", toast());
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void styleOneIsDarkAndActionZeroOpensTheAddress() throws Exception {
        serveFlags(17, data -> {
            part(data, "softUpdate").addProperty("dialogStyle", 1);
            part(data, "softUpdate").addProperty("confirmAction", 0);
        });
        launch();
        assertFalse(light(dialog()));
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("No app can open this", toast());
    }

    @Test
    public void theVersionOfferedIsSkippedWhenItIsTheAppsOwn() throws Exception {
        Config.ver.set("2");
        serveFlags(17, data -> { });
        launch();
        assertEquals(Arrays.asList("Card check"), SoftInfoJobTest.titles());
    }

    @Test(expected = NumberFormatException.class)
    public void withTheHiddenEmptyVersionTheCheckThrows() throws Exception {
        Config.ver.set("");
        serveFlags(17, data -> { });
        launch();
    }
}
