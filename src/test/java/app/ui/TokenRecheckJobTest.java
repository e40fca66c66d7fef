/*
 * Checks that scheduleRecheck posts a token check on the main looper one minute ahead. The check
 * runs through Global.executor, and afterwards the next check is scheduled another minute ahead.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import arm.LicenceServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TokenRecheckJobTest extends ModuleTestBase {
    /**
     * The refusal's answer is left queued for ApiRequest, whose System.exit ends the app; the test
     * stops before it runs.
     */
    @Test
    public void theRecheckAsksTheServerEveryMinute() throws Exception {
        serveFlags(1, data -> { });
        launch();
        controller.scheduleRecheck(4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        // At 59 seconds only the launch's own request has been made.
        assertEquals(1, LicenceServer.requests.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The request runs on Global.executor, so the test waits for that executor to go idle
        // before reading the last request.
        while (busy(Global.executor)) {
            Thread.sleep(10);
        }
        assertEquals("/tokencheck?=4", lastRequest());
        // Another task is pending, due exactly 60 seconds after the current uptime.
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
        assertEquals(Duration.ofSeconds(60), shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime()
                .minus(Duration.ofMillis(android.os.SystemClock.uptimeMillis())));
    }
}
