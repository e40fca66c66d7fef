package app.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import arm.misc.Config;
import arm.model.soft.SoftInfo;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Keeps the last info received and hands it, with each newly created activity, to the shared
 * SoftUpdateController.
 */
public class CloudApp extends Application implements Application.ActivityLifecycleCallbacks {
    public final AtomicReference<SoftInfo> softInfo = new AtomicReference<>();

    /**
     * The controller gets both the activity and the info before processStatusFlags runs, so the
     * flags are processed for this pair.
     */
    public void updateSoftInfo(Activity activity, SoftInfo info) {
        this.softInfo.set(info);
        SoftUpdateController instance = SoftUpdateController.getInstance();
        instance.bindActivity(activity);
        instance.softInfo.set(info);
        instance.processStatusFlags();
    }

    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity of the process is created, so every
        // activity reaches onActivityCreated.
        registerActivityLifecycleCallbacks(this);
    }

    public void onActivityCreated(Activity activity, Bundle bundle) {
        // softInfo stays null until updateSoftInfo is called, so each activity created before then
        // starts its own request.
        if (this.softInfo.get() == null) {
            ApiClient.getInstance().requestSoftInfo(new SoftInfoAction(this, activity), Config.appkey.get());
            return;
        }
        SoftUpdateController instance = SoftUpdateController.getInstance();
        instance.bindActivity(activity);
        instance.softInfo.set(this.softInfo.get());
        instance.processStatusFlags();
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    // Reverses the per-position XOR/NOT encoding of an obfuscated string
    private static String decodeString(String src) {
        StringBuilder sb = new StringBuilder();
        // A null src throws NullPointerException here; an empty one yields an empty string.
        char[] charArray = src.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            // Each char is handled on its own. The char cast keeps only the low 16 bits of a mask,
            // and XOR and NOT undo themselves, so a second pass restores the input.
            switch (i % 4) {
                case 0: sb.append((char)(charArray[i] ^ 0x48930));
                break;
                case 1: sb.append((char)(charArray[i] ^ 0x588f4da0));
                break;
                case 2: sb.append((char)(charArray[i] ^ 0xedea5006));
                break;
                default: sb.append((char)~charArray[i]);
                break;
            }
        }
        return sb.toString();
    }

    // Decodes an obfuscated int constant byte by byte
    private static int decodeInt(int src) {
        int[] ns = new int[]{
                src >>  0 & 0xFF,
                src >>  8 & 0xFF,
                src >> 16 & 0xFF,
                src >> 24 & 0xFF};

        // Only the mask's low byte survives the & 0xFF. The & 0xFF on each shift also drops sign
        // bits: 0xFFFFFF80 >> 24 & 0xFF is 0xFF.
        for (int i = 0; i < ns.length; i++) {
            ns[i] ^= 0x2181e750;
        }

        int result = 0;
        result |= (ns[0] & 0xFF);
        result |= (ns[1] & 0xFF) << 8;
        result |= (ns[2] & 0xFF) << 16;
        result |= (ns[3] & 0xFF) << 24;
        return result;
    }

}
