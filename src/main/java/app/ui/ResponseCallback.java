package app.ui;

import java.io.IOException;

public interface ResponseCallback {
    void download(HttpCall call, Handle handle);

    void onFailure(HttpCall call, IOException e);
}
