/*
 * Robolectric test that a click through MainActivityClickListener makes the SoftUpdateController
 * work on that activity and request the soft info, which shows the card check and notice dialogs.
 * A later click through TestClickListener requests the soft info again, while the controller keeps
 * the main activity.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;

import arm.LicenceServer;

import com.example.verify.MainActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClickListenersTest extends ModuleTestBase {

    @Test
    public void aClickAsksForTheSoftInfoOfTheClickedViewsActivity() throws Exception {
        serveFlags(9, data -> { });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View button = new View(main);
        button.setOnClickListener(new MainActivityClickListener(main));
        button.performClick();
        settle();
        SoftUpdateController controller = SoftUpdateController.getInstance();
        assertSame(main, controller.activity.get());
        assertEquals(Arrays.asList("/softinfo?appkey="), LicenceServer.requests);
        assertEquals(Arrays.asList("Card check", "Notice"), SoftInfoJobTest.titles());

        // This listener is built on another object, yet the controller's activity stays the main
        // one.
        new TestClickListener(new com.example.verify.Test()).onClick(button);
        settle();
        assertEquals("/softinfo?appkey=", LicenceServer.requests.get(1));
        assertSame(main, controller.activity.get());
    }
}
