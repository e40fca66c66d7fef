/*
 * Exercises OrderInfoTask against a LoopbackServer. The task POSTs the given map as a form body,
 * and its callback gets an OrderInfo holding the same map and payment objects, or null when the
 * answer's code isn't 0 or the answer isn't JSON. JUnit builds a new instance per test, so each
 * test has its own server and results list, and the server is closed after each test.
 */
package com.velmenex.mobile.util;

import static com.velmenex.mobile.http.LoopbackServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.velmenex.mobile.GameCenter;
import com.velmenex.mobile.http.LoopbackServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderInfoTaskTest {

    private final LoopbackServer server;
    private final List<Object> results = new ArrayList<Object>();

    public OrderInfoTaskTest() throws Exception {
        server = new LoopbackServer();
    }

    @After
    public void stop() {
        server.close();
    }

    private void order(Map<String, String> post, GameCenter.Payment payment) throws Exception {
        // Every callback value, null included, is appended to results, so tests wait on its size.
        OrderInfoTask.newInstance().doRequest(null, server.url("/order"), post, payment, info -> results.add(info));
    }

    @Test
    public void postsTheOrderAndKeepsItsFieldsAndPayment() throws Exception {
        // The answer's code and sign are read under the hidden (empty) key.
        server.answer("{\"\":0}");
        // A LinkedHashMap keeps insertion order, so the body is always id=gold&count=2.
        Map<String, String> post = new LinkedHashMap<String, String>();
        post.put("id", "gold");
        post.put("count", "2");
        GameCenter.Payment payment = new GameCenter.Payment();
        order(post, payment);
        waitFor(() -> !results.isEmpty());
        OrderInfo info = (OrderInfo) results.get(0);
        assertSame(post, info.getParams());
        assertSame(payment, info.getPayment());
        // The one 0 in the answer serves as both code and sign, so the sign reads as the text "0".
        assertEquals("0", info.getSign());
        assertEquals(Arrays.asList("POST /order id=gold&count=2"), server.requests);
    }

    @Test
    public void givesNullWhenNoOrderWasMade() throws Exception {
        // The first answer (code 1) is used once; the second, which isn't JSON, stays for every
        // later request.
        server.answer("{\"\":1}", "not json");
        order(new LinkedHashMap<String, String>(), null);
        // Waiting here makes the first order take the first answer before the second order is
        // sent.
        waitFor(() -> results.size() == 1);
        order(new LinkedHashMap<String, String>(), null);
        waitFor(() -> results.size() == 2);
        assertEquals(Arrays.asList(null, null), results);
    }
}
