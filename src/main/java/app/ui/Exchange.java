package app.ui;

import java.io.IOException;

/**
 * Writes one request to a connection and reads its answer.
 */
public interface Exchange {
    void writeRequestHeaders(DownloadRequest request) throws IOException;

    Sink createRequestBody(DownloadRequest request, long contentLength) throws IOException;

    void flushRequest() throws IOException;

    void finishRequest() throws IOException;

    /** Reads the status line and headers; with expectContinue, null when the server said 100. */
    Response.Builder readResponseHeaders(boolean expectContinue) throws IOException;

    Response.Body openResponseBody(Response response) throws IOException;
}
