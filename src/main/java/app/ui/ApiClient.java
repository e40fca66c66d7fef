package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import arm.model.single.CardInfo;
import arm.model.soft.SoftInfo;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The module's client for its licence server. Each request is a GET on the server's address plus
 * a path, its parameters in the query, sent on Global.executor. The JSON answer, whatever its
 * status, is parsed into the model asked for and handed to the callback on the main thread; when
 * no answer can be read, the callback isn't called and the spinner is closed on the main thread.
 */
public final class ApiClient {
    private static final String TAG = "ApiClient";
    private static final ApiClient instance = new ApiClient();
    private static final Gson gson = new Gson();
    /**
     * The server's address, a setting: "server" in arm/server.properties, or what the host sets here.
     */
    public static final AtomicReference<String> server = new AtomicReference<>(setting("server"));
    private final HttpClient client = new HttpClient();

    public static ApiClient getInstance() {
        return instance;
    }

    private static String setting(String key) {
        Properties properties = new Properties();
        try (InputStream in = ApiClient.class.getResourceAsStream("/arm/server.properties")) {
            if (in != null) {
                properties.load(in);
            }
        } catch (IOException e) {
            Log.w(TAG, e);
        }
        return properties.getProperty(key);
    }

    public void requestSoftInfo(ActionConsumer consumer, String appkey) {
        send(consumer, "softinfo", Collections.singletonMap("appkey", appkey), SoftInfo.class);
    }

    public void request(VerifyCallback callback, String appkey, String card, String deviceId) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("appkey", appkey);
        params.put("card", card);
        params.put("device", deviceId);
        send(callback::verifyCard, "verify", params, CardInfo.class);
    }

    public void execute(ActionConsumer consumer, Map<String, Object> params, Endpoint endpoint, Class<?> type) {
        send(consumer, endpoint.name(), params, type);
    }

    public void request(ActionConsumer consumer, Map<String, Object> params, RequestAction action, Class<?> type) {
        send(consumer, action.name(), params, type);
    }

    private void send(ActionConsumer consumer, String path, Map<String, ?> params, Class<?> type) {
        StringBuilder url = new StringBuilder(String.valueOf(server.get()).replaceAll("/+$", ""))
                .append('/').append(path.toLowerCase(Locale.ROOT));
        char separator = '?';
        for (Map.Entry<String, ?> param : params.entrySet()) {
            url.append(separator).append(encode(param.getKey())).append('=').append(encode(param.getValue()));
            separator = '&';
        }
        Global.executor.execute(new DeferredInvoke(consumer, url.toString(), type));
    }

    private static String encode(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs on a worker thread: fetches url and hands its answer, parsed into type, to the consumer.
     */
    public static void fetch(ActionConsumer consumer, String url, Class type) {
        Object answer;
        try {
            ParsedUrl.Builder parsed = new ParsedUrl.Builder();
            if (parsed.parse(null, url) != ParsedUrl.Builder.ParseResult.SUCCESS) {
                throw new IOException("not an http address: " + url);
            }
            Response response = instance.client.execute(new DownloadRequest.Builder().url(parsed.build()).build());
            byte[] body = Utils.readAllBytes(response.responseBody.openSource().openStream());
            answer = gson.fromJson(new String(body, StandardCharsets.UTF_8), type);
        } catch (IOException | JsonParseException e) {
            Log.w(TAG, url, e);
            new Handler(Looper.getMainLooper()).post(LoadingManager.getInstance()::hide);
            return;
        }
        if (answer != null) {
            new Handler(Looper.getMainLooper()).post(() -> consumer.accept(answer));
        }
    }
}
