package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the share SDK's WeChat callback activity (neither WeChat nor the SDK can be had
 * here). WeChat starts it with a request in the intent: {@link #EXTRA_REQUEST} is
 * {@link #REQUEST_GET_MESSAGE} or {@link #REQUEST_SHOW_MESSAGE}, and {@link #EXTRA_EXT_INFO}, if
 * present, is the extra information of an app message. It hands the request to
 * onGetMessageFromWXReq or onShowMessageFromWXReq, then finishes.
 */
public class WechatHandlerActivity extends Activity {

    public static final String EXTRA_REQUEST = "wechat.request";
    public static final String EXTRA_EXT_INFO = "wechat.extInfo";
    public static final int REQUEST_GET_MESSAGE = 1;
    public static final int REQUEST_SHOW_MESSAGE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        WXMediaMessage msg = new WXMediaMessage();
        if (intent.hasExtra(EXTRA_EXT_INFO)) {
            WXAppExtendObject app = new WXAppExtendObject();
            app.extInfo = intent.getStringExtra(EXTRA_EXT_INFO);
            msg.mediaObject = app;
        }
        int request = intent.getIntExtra(EXTRA_REQUEST, 0);
        if (request == REQUEST_GET_MESSAGE) {
            onGetMessageFromWXReq(msg);
        } else if (request == REQUEST_SHOW_MESSAGE) {
            onShowMessageFromWXReq(msg);
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
