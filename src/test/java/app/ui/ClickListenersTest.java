package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.View;

import arm.LicenceServer;

import com.example.verify.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClickListenersTest extends ModuleTestBase {

    @Test
    public void aClickAsksForTheSoftInfoOfTheClickedViewsActivity() throws Exception {
        serveFlags(1, data -> { });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View button = new View(main);
        button.setOnClickListener(new ActivityClickListener2(main));
        button.performClick();
        settle();
        SoftUpdateController controller = SoftUpdateController.getInstance();
        assertSame(main, controller.activity.get());
        assertNotNull(controller.softInfo.get());

        new TestClickListener(new com.example.verify.Test()).onClick(button);
        settle();
        assertEquals(2, LicenceServer.requests.size());
        assertSame(main, controller.activity.get());
    }
}
