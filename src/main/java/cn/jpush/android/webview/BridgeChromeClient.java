/*
 * A final subclass of BaseChromeClient whose constructor hands the name and class straight to the
 * base, which builds its bridge handler from them. Its three overrides only call the base versions
 * and are marked final, so alert, prompt and progress behaviour cannot be changed further down.
 * Two private static helpers transform strings and ints with fixed XOR keys.
 */
package cn.jpush.android.webview;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

public final class BridgeChromeClient extends BaseChromeClient {

    /**
     * XORs chars at positions 0, 1 and 2 mod 4 with their own keys, using only each key's low 16
     * bits, and complements every fourth char.
     */
    private static String decodeString(String input) {
        StringBuilder sb = new StringBuilder();
        char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0: {
                    sb.append((char) (chars[i] ^ 0x44286));
                    break;
                }

                case 1: {
                    sb.append((char) (chars[i] ^ 0x587403ba));
                    break;
                }

                case 2: {
                    sb.append((char) (chars[i] ^ 0x87967c1c));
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

    /**
     * XORs each byte with the key; the masking keeps only the key's low byte in effect.
     */
    private static int decodeInt(int input) {
        int[] result = new int[4];

        result[3] = (input >> 24) & 0xff;
        result[2] = (input >> 16) & 0xff;
        result[1] = (input >> 8) & 0xff;
        result[0] = input & 0xff;

        for (int i = 0; i < result.length; i++) {
            result[i] = (result[i] ^ 0x8cedea15);
        }

        return (result[0] & 0xff) |
               ((result[1] & 0xff) << 8) |
               ((result[2] & 0xff) << 16) |
               ((result[3] & 0xff) << 24);
    }

    /**
     * The name is passed as the base's version argument, and the base needs both values to create
     * its BridgeHandler.
     */
    public BridgeChromeClient(String name, Class clazz) {
        super(name, clazz);
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        // Delegating keeps the base's urlLoaded tracking, so the handler URL is still loaded once
        // per page.
        super.onProgressChanged(view, newProgress);
    }
}
