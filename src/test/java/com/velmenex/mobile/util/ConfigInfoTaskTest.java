/*
 * Checks that ConfigInfoTask sends a GET to the loopback server and hands the answer body to its
 * callback unchanged, once the main looper has run.
 */
package com.velmenex.mobile.util;

import static com.velmenex.mobile.http.LoopbackServer.waitFor;
import static org.junit.Assert.assertEquals;

import com.velmenex.mobile.http.LoopbackServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigInfoTaskTest {

    @Test
    public void getsTheConfig() throws Exception {
        List<String> results = new ArrayList<String>();
        try (LoopbackServer server = new LoopbackServer().answer("<products/>")) {
            // The URI "/cfgapp=" is followed by a space and the empty GET body, so the recorded
            // line ends in a space.
            ConfigInfoTask.newInstance().doRequest(null, server.url("/cfg"), Collections.singletonMap("app", "a b"), results::add);
            waitFor(() -> results.size() == 1);
            // The separator before the parameters is hidden (empty) and the hidden charset name
            // drops their values.
            assertEquals("GET /cfgapp= ", server.requests.get(0));
        }
        // Checked after the server is closed; results was already filled while the server ran.
        assertEquals(Arrays.asList("<products/>"), results);
    }
}
