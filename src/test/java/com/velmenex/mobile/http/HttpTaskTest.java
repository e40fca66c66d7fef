/*
 * Robolectric tests for HttpTask against a LoopbackServer that answers queued bodies in turn and
 * records each request as method, path and body. Each task reports once to the shared
 * HttpListener, which adds the response, or cancelled, to results. The tests wait on that list
 * before asserting. They cover GET and POST, retries after a dropped connection or a cut body,
 * giving up after three tries, the no-network path, cancellation, and the per-thread clients that
 * HttpUtils hands out.
 */
package com.velmenex.mobile.http;

import static com.velmenex.mobile.http.LoopbackServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class HttpTaskTest {

    /**
     * Built in the constructor and closed after each test, so every test has its own server and
     * answer queue.
     */
    private final LoopbackServer server;
    private final List<String> results = new ArrayList<String>();

    public HttpTaskTest() throws Exception {
        server = new LoopbackServer();
    }

    @After
    public void stop() {
        server.close();
    }

    /**
     * Runs on whichever thread delivers the result; results is only read after waitFor sees it
     * change.
     */
    private final HttpListener listener = new HttpListener() {
        @Override
        public void onCancelled() {
            results.add("cancelled");
        }

        @Override
        public void onResponse(String response) {
            results.add(response);
        }
    };

    private void await() throws InterruptedException {
        waitFor(() -> !results.isEmpty());
    }

    @Test
    public void getAndPostReachTheServer() throws Exception {
        // Three queued answers, used in order by the GET and the two POSTs below.
        server.answer("<cfg>\n</cfg>", "posted", "entity");
        HttpTask get = new HttpTask(null);
        get.doGet(listener, server.url("/cfg?a=1"));
        await();
        // The task keeps the status code of its response.
        assertEquals(200, get.getStatusCode());

        ArrayList<NameValuePair> form = new ArrayList<NameValuePair>();
        form.add(new BasicNameValuePair("id", "a b"));
        new HttpTask(null).doPost(listener, form, server.url("/order"));
        // Each task is awaited before the next one starts, so the answers and recorded requests
        // line up in order.
        waitFor(() -> results.size() == 2);
        new HttpTask(null).doPost(listener, new StringEntity("raw"), server.url("/raw"));
        waitFor(() -> results.size() == 3);

        // The newline inside the first body is gone from the delivered response.
        assertEquals(Arrays.asList("<cfg></cfg>", "posted", "entity"), results);
        // A GET is recorded with an empty body. The form is URL-encoded, so the space in a b
        // becomes +.
        assertEquals(Arrays.asList("GET /cfg?a=1 ", "POST /order id=a+b", "POST /raw raw"), server.requests);
    }

    @Test
    public void postRetriesAfterADroppedConnection() throws Exception {
        // The null answer drops the connection; the POST is sent again and gets the second answer.
        server.answer(null, "second");
        new HttpTask(null).doPost(listener, new ArrayList<NameValuePair>(), server.url("/order"));
        await();
        assertEquals(Arrays.asList("second"), results);
        assertEquals(2, server.requests.size());
    }

    @Test
    public void aBodyCutShortIsRetriedNotDelivered() throws Exception {
        server.answer("<cfg>", "<cfg></cfg>");
        // With cut set to 1 the partial <cfg> is not delivered, and the retry brings the whole
        // body.
        server.cut = 1;
        new HttpTask(null).doGet(listener, server.url("/cfg"));
        await();
        assertEquals(Arrays.asList("<cfg></cfg>"), results);
        assertEquals(2, server.requests.size());
    }

    @Test
    public void givesUpWithNullAfterThreeAttempts() throws Exception {
        server.answer((String) null);
        new HttpTask(null).doPost(listener, new ArrayList<NameValuePair>(), server.url("/order"));
        await();
        assertEquals(Arrays.asList((String) null), results);
        // After three requests the listener gets null.
        assertEquals(3, server.requests.size());
    }

    @Test
    public void sendsNothingWhenTheContextFindsNoNetwork() throws Exception {
        // The connectivity service's name is hidden (empty), so a task with a context sees no
        // network: it answers null after one try without a request.
        HttpTask task = new HttpTask(RuntimeEnvironment.getApplication());
        // The check runs before doGet, and the server below receives nothing.
        assertFalse(task.isOnline());
        task.doGet(listener, server.url("/cfg"));
        await();
        assertEquals(Arrays.asList((String) null), results);
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void aCancelledTaskLeavesItsThreadsClientUsable() throws Exception {
        // A single-thread executor makes both tasks share one worker thread, so the second task
        // uses the same thread's client after the first was cancelled.
        ShadowPausedAsyncTask.overrideExecutor(Executors.newSingleThreadExecutor());
        server.answer("late", "next");
        // The gate holds back the server's first answer until after cancel, so the task is
        // cancelled while its request is in flight.
        server.gate = new CountDownLatch(1);
        HttpTask task = new HttpTask(null);
        task.doGet(listener, server.url("/a"));
        waitFor(() -> !server.requests.isEmpty());
        task.cancel(true);
        server.gate.countDown();
        await();
        new HttpTask(null).doGet(listener, server.url("/b"));
        waitFor(() -> results.size() == 2);
        // The cancelled task reports cancelled rather than late, and the next task on the same
        // thread gets its answer.
        assertEquals(Arrays.asList("cancelled", "next"), results);
    }

    @Test
    public void eachThreadHasItsOwnClients() throws Exception {
        // Clients are kept per thread: the same thread gets the same object back, and another
        // thread gets a different one.
        HttpClient client = HttpUtils.getHttpClient();
        assertSame(client, HttpUtils.getHttpClient());
        AtomicReference<HttpClient> other = new AtomicReference<HttpClient>();
        Thread thread = new Thread(() -> other.set(HttpUtils.getHttpClient()));
        thread.start();
        thread.join();
        assertNotSame(client, other.get());

        // The unsafe client is built on the same org.apache.http classes as the rest: its TLS
        // scheme uses the checking socket factory, not the fallback client.
        SchemeRegistry schemes = HttpUtils.getUnsafeHttpClient().getConnectionManager().getSchemeRegistry();
        boolean checking = false;
        for (String name : schemes.getSchemeNames()) {
            checking |= schemes.getScheme(name).getSocketFactory() instanceof HttpUtils.NoVerifySSLSocketFactory;
        }
        assertTrue(checking);
        // Repeated calls return the same client object.
        assertSame(HttpUtils.getUnsafeHttpClient(), HttpUtils.getUnsafeHttpClient());
    }
}
