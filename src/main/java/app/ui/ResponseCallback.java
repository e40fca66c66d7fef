/*
 * An HTTP call reports its parsed answer or its I/O failure here.
 */
package app.ui;

import java.io.IOException;

public interface ResponseCallback {
    void onResponse(HttpCall call, Response response);

    void onFailure(HttpCall call, IOException e);
}
