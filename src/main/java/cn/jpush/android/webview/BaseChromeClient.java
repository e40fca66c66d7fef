/*
 * Handles JavaScript dialogs and load progress for a WebView, delegating bridge work to a
 * BridgeHandler created in the constructor. Alerts are confirmed without showing anything, and
 * prompts are answered with the handler's string result. Once per page load, when progress first
 * rises above 25, the handler's URL is loaded into the view. The urlLoaded flag is the only state
 * shared between progress callbacks. A static initializer prepares two strings: one is the log tag
 * and the other a log prefix.
 */
package cn.jpush.android.webview;

import android.util.Log;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class BaseChromeClient extends WebChromeClient {

    /**
     * Reading the static table here works because class initialization completes before any
     * instance field initializer runs.
     */
    private final String tag = strings[0];
    /**
     * Stays false until the handler URL has been loaded for the current page, and is reset
     * whenever progress drops to 25 or below.
     */
    private boolean urlLoaded;
    private BridgeHandler handler;

    private final static String[] strings;

    static {
        // XOR-decodes the string table; the first character of each entry is always decoded.
        String[] table = new String[2];
        // Each of the two entries is XORed char by char with a five-key cycle and then interned.
        for (int index = 0; index < table.length; index++) {
            char[] chars = decodeString("").intern().toCharArray();
            int i = 0;
            do {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 101;
                        break;
                    case 1:
                        key = 66;
                        break;
                    case 2:
                        key = 119;
                        break;
                    case 3:
                        key = 53;
                        break;
                    default:
                        key = 92;
                        break;
                }
                chars[i] = (char) (key ^ chars[i]);
                i++;
            } while (i < chars.length);
            table[index] = new String(chars).intern();
        }
        strings = table;
    }

    /**
     * Chars at positions 0, 1 and 2 mod 4 are XORed with separate keys, keeping their low 16 bits;
     * every fourth char is complemented.
     */
    private static String decodeString(String input) {
        StringBuilder sb = new StringBuilder();
        char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0: {
                    sb.append((char) (chars[i] ^ 0x45391));
                    break;
                }

                case 1: {
                    sb.append((char) (chars[i] ^ 0x587f6f8c));
                    break;
                }

                case 2: {
                    sb.append((char) (chars[i] ^ 0xb8cbba9f));
                    break;
                }

                default: {
                    sb.append((char) ~chars[i]);
                    break;
                }
            }
        }

        return sb.toString();
    }

    private static int decodeInt(int input) {
        int[] result = new int[4];

        result[3] = (input >> 24) & 0xff;
        result[2] = (input >> 16) & 0xff;
        result[1] = (input >> 8) & 0xff;
        result[0] = input & 0xff;

        for (int i = 0; i < result.length; i++) {
            result[i] = (result[i] ^ 0xe0851523);
        }

        return (result[0] & 0xff) |
               ((result[1] & 0xff) << 8) |
               ((result[2] & 0xff) << 16) |
               ((result[3] & 0xff) << 24);
    }

    public BaseChromeClient(String jpushVersion, Class realJs) {
        handler = new BridgeHandler(jpushVersion, realJs);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Confirming and returning true marks the alert as handled, so no native dialog appears
        // and the page's script continues.
        result.confirm();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // The prompt message is the channel into the handler, and its return value becomes the
        // answer the script receives.
        String res = handler.handlePrompt(view, message);
        result.confirm(res);
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Example: progress 10 resets the flag, and 30 loads the handler URL and sets the flag. A
        // later 60 does nothing. A new page starting at 5 resets the flag, so the URL is loaded
        // again.
        if (newProgress <= 25) {
            urlLoaded = false;
        } else {
            if (!urlLoaded) {
                view.loadUrl(handler.getLoadUrl());
                urlLoaded = true;
                Log.d(tag, strings[1] + newProgress);
            }
        }
        // Called on every path so WebChromeClient's default progress handling still runs.
        super.onProgressChanged(view, newProgress);
    }

}
