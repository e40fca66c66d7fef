/*
 * Robolectric tests for WXEntryActivity when it is reached from WeChat through an activity alias.
 * A get-message request relaunches NativeActivity and finishes the entry activity. A show-message
 * request toasts its extra info. A show-message request without extra info neither toasts nor
 * starts anything.
 */
package com.velmenex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    private WXEntryActivity startFromWeChat(int request, String extInfo) {
        Context context = RuntimeEnvironment.getApplication();
        // The intent names the alias class, not WXEntryActivity itself; the assertion below checks
        // that the manifest resolves the alias to WXEntryActivity.
        Intent intent = new Intent().setClassName(context, "com.velmenex.justsingxm.wxapi.WXEntryActivity")
                .putExtra(WechatHandlerActivity.EXTRA_REQUEST, request);
        if (extInfo != null) {
            intent.putExtra(WechatHandlerActivity.EXTRA_EXT_INFO, extInfo);
        }
        assertEquals(WXEntryActivity.class.getName(),
                context.getPackageManager().resolveActivity(intent, 0).activityInfo.targetActivity);
        // setup runs create, start, resume and visible, so the request has been handled by the
        // time the activity is returned.
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void relaunchesTheAppAndShowsTheExtraInfo() {
        WXEntryActivity entry = startFromWeChat(WechatHandlerActivity.REQUEST_GET_MESSAGE, null);
        Intent launch = shadowOf(entry).getNextStartedActivity();
        assertEquals(NativeActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(entry.isFinishing());

        // A second entry activity; its extra info string becomes the latest toast.
        startFromWeChat(WechatHandlerActivity.REQUEST_SHOW_MESSAGE, "room=7");
        assertEquals("room=7", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsNothingForAMessageWithoutAppInfo() {
        WXEntryActivity entry = startFromWeChat(WechatHandlerActivity.REQUEST_SHOW_MESSAGE, null);
        assertEquals(0, ShadowToast.shownToastCount());
        // No activity was started either, so the app is not relaunched.
        assertNull(shadowOf(entry).getNextStartedActivity());
    }
}
