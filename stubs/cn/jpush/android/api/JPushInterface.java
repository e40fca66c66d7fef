package cn.jpush.android.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the push SDK's public API (the Android SDK can't be had here, nor a push server).
 * init starts it; setAlias and setTags answer their TagAliasCallback on the main thread with 0,
 * or {@link #ERROR_NOT_INITED} before init;
 * clearAllNotifications cancels the app's notifications. Every call is kept in {@link #calls}
 * ("name args...", an activity by its class's simple name) so that a test can read what the push
 * service was told.
 */
public class JPushInterface {

    public static final int ERROR_NOT_INITED = -1;

    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    private static boolean sInited;

    public static void init(Context context) {
        sInited = true;
        calls.add("init");
    }

    public static void setDebugMode(boolean debug) {
        calls.add("setDebugMode " + debug);
    }

    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        calls.add("setAlias " + alias);
        answer(callback, alias, null);
    }

    /** Keeps the tags of 1 to 40 letters, digits or underscores. */
    public static Set<String> filterValidTags(Set<String> tags) {
        Set<String> valid = new LinkedHashSet<String>();
        for (String tag : tags) {
            if (tag != null && tag.matches("\\w{1,40}")) {
                valid.add(tag);
            }
        }
        return valid;
    }

    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        calls.add("setTags " + tags);
        answer(callback, null, tags);
    }

    public static void onResume(Activity activity) {
        calls.add("onResume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        calls.add("onPause " + activity.getClass().getSimpleName());
    }

    public static void clearAllNotifications(Context context) {
        calls.add("clearAllNotifications");
        ((android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    private static void answer(final TagAliasCallback callback, final String alias, final Set<String> tags) {
        final int code = sInited ? 0 : ERROR_NOT_INITED;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, alias, tags);
            }
        });
    }
}
