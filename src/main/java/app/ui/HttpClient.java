package app.ui;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends requests over HttpURLConnection. Calls enqueued through it run on its own threads.
 */
public class HttpClient {
    public final ExecutorService dispatcher = Executors.newCachedThreadPool();

    /**
     * Sends the request and waits for the answer. Any status comes back as a Response, with the
     * error body for codes of 400 and more.
     */
    public Response execute(DownloadRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) request.url.url.openConnection();
        connection.setRequestMethod(request.method);
        for (Map.Entry<String, String> header : request.headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        int code = connection.getResponseCode();
        Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            if (header.getKey() != null && !header.getValue().isEmpty()) {
                headers.put(header.getKey(), header.getValue().get(header.getValue().size() - 1));
            }
        }
        InputStream body = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
        if (body == null) {
            body = new ByteArrayInputStream(new byte[0]);
        }
        return new Response(code, headers, new Response.Body(connection.getContentLengthLong(), body));
    }
}
