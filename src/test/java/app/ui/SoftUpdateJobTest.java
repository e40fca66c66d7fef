package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoftUpdateJobTest extends ModuleTestBase {
    /** The version the update check compares with is a hidden string, so the check stops there. */
    @Test
    public void anUpdateEndsInTheHiddenVersionsCheckWithNoDialog() throws Exception {
        serveFlags(17, data -> { });
        assertThrows(NumberFormatException.class, this::launch);
        assertEquals(Arrays.asList("Card check"), SoftInfoJobTest.titles());
    }
}
