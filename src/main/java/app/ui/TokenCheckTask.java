/*
 * Runnable that sends a token check on a repeating schedule. Each run gathers the app key from
 * Config, the device id, the controller's current token and the fixed int value. It sends them
 * through the shared ApiClient as a TOKENCHECK request, then reposts itself on the given handler.
 * A static helper ends the process when a SingleCardInfo response code is not 200.
 */
package app.ui;

import android.app.Application;
import android.os.Handler;

import arm.misc.Config;
import arm.model.single.SingleCardInfo;

import java.util.HashMap;

public class TokenCheckTask implements Runnable {
    public final SoftUpdateController controller;
    public final Application application;
    public final int value;
    public final Handler handler;

    public TokenCheckTask(SoftUpdateController controller, Application application, int value,
        Handler handler) {
        this.controller = controller;
        this.application = application;
        this.value = value;
        this.handler = handler;
    }

    /**
     * Any code other than 200 calls System.exit(0), which stops the whole process with status 0.
     * Because the method is static, it needs no task instance.
     */
    public static void exitIfInvalid(SingleCardInfo response) {
        if (response.getCode() != 200) {
            System.exit(0);
        }

    }

    // Sends the token check and schedules the next one a minute later.
    @Override
    public void run() {
        ApiClient client = ApiClient.getInstance();
        ApiRequest request = ApiRequest.INSTANCE;
        String appKey = Config.appkey.get();
        String deviceId = Utils.getDeviceId(application.getApplicationContext());
        // The token is read again on each run, so the next check uses any new value set on the
        // controller.
        String token = controller.token.get();
        // Key names come from decode. value is stored as a boxed Integer.
        HashMap<String, Object> params = new HashMap<>();
        params.put(decode("").intern(), appKey);
        params.put(decode("").intern(), deviceId);
        params.put(decode("").intern(), token);
        params.put(decode("").intern(), value);
        // If request throws, the postDelayed call below is skipped and no further checks are
        // scheduled.
        client.request(request, params, RequestAction.TOKENCHECK, SingleCardInfo.class);
        // The same instance is reposted after 60000 ms, so checks repeat until its callbacks are
        // removed from the handler.
        this.handler.postDelayed(this, 60000L);
    }

    // Decodes an obfuscated string constant.
    private static String decode(String s) {
        StringBuilder builder = new StringBuilder();
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            switch (i % 4) {
                case 0:
                    builder.append((char) (cs[i] ^ 0x21c90));
                    break;
                case 1:
                    builder.append((char) (cs[i] ^ 0x56866059));
                    break;
                case 2:
                    builder.append((char) (cs[i] ^ 0xe0c107d5));
                    break;
                default:
                    builder.append((char) ~cs[i]);
                    break;
            }
        }
        return builder.toString();
    }
}
