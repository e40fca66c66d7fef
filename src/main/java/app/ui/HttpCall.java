package app.ui;

import java.io.IOException;

/**
 * One request on a client, run on the client's threads by enqueue.
 */
public final class HttpCall {
    public final HttpClient client;
    public final DownloadRequest request;
    public final boolean forWebSocket;

    public HttpCall(HttpClient client, DownloadRequest request, boolean forWebSocket) {
        this.client = client;
        this.request = request;
        this.forWebSocket = forWebSocket;
    }

    /**
     * The callback gets the answer, or the failure when no answer came, on a client thread.
     */
    public void enqueue(ResponseCallback callback) {
        client.dispatcher.execute(() -> {
            Response response;
            try {
                response = client.execute(request);
            } catch (IOException e) {
                callback.onFailure(this, e);
                return;
            }
            callback.onResponse(this, response);
        });
    }
}
