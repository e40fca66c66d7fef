package com.velmenex.mobile.http;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

/**
 * A test's own HTTP server on 127.0.0.1. Each request is kept as "METHOD uri body"; the answers
 * queued with {@link #answer} go out in turn (the last one stays), a null answer drops the
 * connection without a response. While {@link #gate} is set, answers wait for it to open; while
 * {@link #cut} is above 0, an answer declares one byte more than it sends and drops the connection.
 */
public class LoopbackServer implements AutoCloseable {

    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    public volatile CountDownLatch gate;
    public volatile int cut;
    private final LinkedList<String> mAnswers = new LinkedList<String>();
    private final HttpServer mServer;

    public LoopbackServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body.toString(StandardCharsets.UTF_8));
            try {
                if (gate != null) {
                    gate.await();
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            String answer;
            synchronized (mAnswers) {
                answer = mAnswers.size() > 1 ? mAnswers.poll() : mAnswers.peek();
            }
            if (answer == null) {
                exchange.close();
                return;
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            int missing = cut > 0 ? 1 : 0;
            cut -= missing;
            exchange.sendResponseHeaders(200, bytes.length + missing);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
                out.flush();
            }
        });
        mServer.start();
    }

    public LoopbackServer answer(String... answers) {
        synchronized (mAnswers) {
            Collections.addAll(mAnswers, answers);
        }
        return this;
    }

    public String url(String path) {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        mServer.stop(0);
    }

    /** Runs the main looper until the condition holds (background tasks post their results there). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
