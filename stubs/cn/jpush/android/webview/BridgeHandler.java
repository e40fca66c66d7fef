package cn.jpush.android.webview;

import android.webkit.WebView;

/** Stand-in for the push SDK's WebView bridge; its caller stops at its hidden string table. */
public class BridgeHandler {

    public BridgeHandler(String version, Class jsInterface) {
    }

    public String getLoadUrl() {
        return null;
    }

    public String handlePrompt(WebView view, String message) {
        return null;
    }
}
