/*
 * Adapts the JPush push service to the NotificationManager interface. The first constructor call
 * in the process reads an app metadata entry; if it is non-empty, it initializes JPush on the
 * application context, sets debug mode from marker files and sets the static mOk. Later JPush
 * calls for alias, tags, pause/resume and clearing are all guarded by mOk, so without the metadata
 * entry, or after a failed init, they do nothing and setAlias/setTags return false. The activity
 * passed to JPush on pause and resume comes from the constructor, when given an Activity, or from
 * registerActivity.
 */
package com.velmenex.mobile;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class JPushNotificationManager implements NotificationManager {
    /**
     * Static and set before initialization is attempted, so later instances skip init entirely,
     * and a failed init is not retried.
     */
    static boolean mInited = false;

    /**
     * Becomes true only after both init and setDebugMode return without throwing; it is shared by
     * every instance.
     */
    static boolean mOk = false;

    // for init
    Context mContext;
    // for onPause/onResume
    Activity mActivity;

    public JPushNotificationManager(Context ctx) {
        // A non-Activity context leaves mActivity null until registerActivity is called, so
        // onResume/onPause skip JPush until then.
        if (ctx instanceof Activity) {
            mActivity = (Activity) ctx;
        }
        mContext = ctx;
        // JPush
        if (!mInited) {
            mInited = true;
            try {
                // getAppMetaData is given "" as its default, and TextUtils.isEmpty treats null and
                // "" alike, so an absent or blank entry skips initialization and leaves mOk false.
                if (!TextUtils.isEmpty(MetadataHelper.getAppMetaData(ctx,
                        decodeString("").intern(), ""))) {
                    JPushInterface.init(ctx.getApplicationContext());
                    JPushInterface.setDebugMode(isDebugMode());
                    mOk = true;
                }
            } catch (Throwable t) {
                // Any Throwable, including Errors, is only printed, so the constructor still
                // returns normally with mOk false.
                t.printStackTrace();
            }
        }
    }

    /**
     * The external files directory is checked first, then the internal one, and the first existing
     * marker returns true. getExternalFilesDir can return null when external storage is
     * unavailable, hence the null check.
     */
    private boolean isDebugMode() {
        // a marker file in the external or internal files dir enables debug mode
        if (mContext != null) {
            File externalDir = mContext.getExternalFilesDir(null);
            if (externalDir != null) {
                File f = new File(externalDir, decodeString("").intern());
                if (f != null && f.exists()) {
                    return true;
                }
            }

            File filesDir = mContext.getFilesDir();
            if (filesDir != null) {
                File f = new File(filesDir, decodeString("").intern());
                if (f != null && f.exists()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Shared log tag, also used by the anonymous callbacks below.
     */
    private static String TAG = decodeString("")
            .intern();

    /**
     * Same per-index XOR/complement scheme as the other helpers, but with this class's own
     * constants.
     */
    private static String decodeString(String s) {
        StringBuilder builder = new StringBuilder();
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            switch (i % 4) {
                case 0:
                    builder.append((char) (cs[i] ^ 0x5d12f));
                    break;
                case 1:
                    builder.append((char) (cs[i] ^ 0x5a335424));
                    break;
                case 2:
                    builder.append((char) (cs[i] ^ 0x3a02a2a9));
                    break;
                default:
                    builder.append((char) ~cs[i]);
                    break;
            }
        }
        return builder.toString();
    }

    /**
     * Splits into four bytes, XORs each with the constant and repacks them, so each byte changes
     * by the constant's low byte.
     */
    private static int decodeInt(int i) {
        int[] is = new int[4];
        is[3] = i >> 24 & 0xff;
        is[2] = i >> 16 & 0xff;
        is[1] = i >> 8 & 0xff;
        is[0] = i & 0xff;
        for (int j = 0; j < is.length; j++) {
            is[j] ^= 0xf1ac8403;
        }
        return is[0] & 0xff | (is[1] & 0xff) << 8 | (is[2] & 0xff) << 16 | (is[3] & 0xff) << 24;
    }

    @Override
    public String getName() {
        return decodeString("").intern();
    }

    @Override
    public int getFeatures() {
        return 3;
    }

    @Override
    public boolean setAlias(String alias) {
        // The alias is logged before the mOk check, so it appears in the log even when JPush was
        // never initialized.
        Log.i(TAG,
                decodeString("")
                        .intern()
                        + alias);
        if (mOk) {
            // The outcome arrives later through the callback, so returning true means only that
            // the request was handed to JPush, not that it succeeded.
            JPushInterface.setAlias(mContext.getApplicationContext(), alias,
                    new TagAliasCallback() {
                        private static int decodeInt(int i) {
                            int[] is = new int[4];
                            is[3] = i >> 24 & 0xff;
                            is[2] = i >> 16 & 0xff;
                            is[1] = i >> 8 & 0xff;
                            is[0] = i & 0xff;
                            for (int j = 0; j < is.length; j++) {
                                is[j] ^= 0xafdc12d;
                            }
                            return is[0] & 0xff | (is[1] & 0xff) << 8 | (is[2] & 0xff) << 16 | (is[3] & 0xff) << 24;
                        }

                        private static String decodeString(String s) {
                            StringBuilder builder = new StringBuilder();
                            char[] cs = s.toCharArray();
                            for (int i = 0; i < cs.length; i++) {
                                switch (i % 4) {
                                    case 0:
                                        builder.append((char) (cs[i] ^ 0x54d62));
                                        break;
                                    case 1:
                                        builder.append((char) (cs[i] ^ 0x59fdb895));
                                        break;
                                    case 2:
                                        builder.append((char) (cs[i] ^ 0x17ff9562));
                                        break;
                                    default:
                                        builder.append((char) ~cs[i]);
                                        break;
                                }
                            }
                            return builder.toString();
                        }

                        // The callback only logs the result code and alias. A failing code causes
                        // no retry and is not reported to the caller.
                        @Override
                        public void gotResult(int code, String alias,
                                              Set<String> tags) {
                            Log.i(TAG,
                                    decodeString("")
                                            .intern()
                                            + code
                                            + decodeString("")
                                            .intern()
                                            + alias);
                        }
                    });
            return true;
        }
        return false;
    }

    @Override
    public boolean setTags(String tagss) {
        Log.i(TAG,
                decodeString("")
                        .intern()
                        + tagss);
        if (mOk) {

            // The set drops repeated tags; for example, a split giving ["x","x","y"] leaves
            // {"x","y"}.
            Set<String> tagH = new HashSet<String>();

            // String.split treats its argument as a regular expression and drops trailing empty
            // strings. A null tagss throws a NullPointerException here, once mOk is true.
            String[] tags = tagss.split(decodeString("")
                    .intern());
            for (String tag : tags) {
                tagH.add(tag);
            }
            // Only the tags that JPush's filter accepts are sent, so the set actually applied can
            // be smaller than the input.
            Set<String> filteredTagH = JPushInterface.filterValidTags(tagH);
            JPushInterface.setTags(mContext.getApplicationContext(),
                    filteredTagH, new TagAliasCallback() {
                        private static String decodeString(String s) {
                            StringBuilder builder = new StringBuilder();
                            char[] cs = s.toCharArray();
                            for (int i = 0; i < cs.length; i++) {
                                switch (i % 4) {
                                    case 0:
                                        builder.append((char) (cs[i] ^ 0x436e2));
                                        break;
                                    case 1:
                                        builder.append((char) (cs[i] ^ 0x5872a6db));
                                        break;
                                    case 2:
                                        builder.append((char) (cs[i] ^ 0x8717c2ba));
                                        break;
                                    default:
                                        builder.append((char) ~cs[i]);
                                        break;
                                }
                            }
                            return builder.toString();
                        }

                        private static int decodeInt(int i) {
                            int[] is = new int[4];
                            is[3] = i >> 24 & 0xff;
                            is[2] = i >> 16 & 0xff;
                            is[1] = i >> 8 & 0xff;
                            is[0] = i & 0xff;
                            for (int j = 0; j < is.length; j++) {
                                is[j] ^= 0x1f7e0936;
                            }
                            return is[0] & 0xff | (is[1] & 0xff) << 8 | (is[2] & 0xff) << 16 | (is[3] & 0xff) << 24;
                        }

                        // Logs the result code and the tags JPush reports back. Nothing is retried
                        // or returned to the caller.
                        @Override
                        public void gotResult(int code, String alias,
                                              Set<String> tags) {
                            Log.i(TAG,
                                    decodeString("")
                                            .intern()
                                            + code
                                            + decodeString("")
                                            .intern() + tags);
                        }
                    });
            return true;
        }
        return false;
    }


    @Override
    public void registerActivity(Activity activity) {
        // Replaces whatever activity was held, including one taken from the constructor.
        mActivity = activity;
    }

    @Override
    public void unregisterActivity(Activity activity) {
        // Clears the held activity whichever activity is passed, so pause/resume reporting stops
        // until the next registerActivity.
        mActivity = null;
    }

    @Override
    public void onResume() {
        // Both an activity and a successful init are required. Without either, the resume is not
        // reported to JPush.
        if (mActivity != null && mOk) {
            JPushInterface.onResume(mActivity);
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onPause() {
        if (mActivity != null && mOk) {
            JPushInterface.onPause(mActivity);
        }
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void cancelAllNotifications() {
        // Uses the application context, so clearing works even when no activity is registered.
        if (mOk) {
            JPushInterface
                    .clearAllNotifications(mContext.getApplicationContext());
        }
    }
}
