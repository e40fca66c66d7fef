package app.ui;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import arm.misc.Config;
import arm.model.soft.SoftInfo;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Same flow as CloudApp, but registered from a provider rather than from an Application subclass.
 */
public class CloudProvider extends ContentProvider implements Application.ActivityLifecycleCallbacks {
    public final AtomicReference<SoftInfo> softInfo = new AtomicReference<>();

    public void updateSoftInfo(Activity activity, SoftInfo info) {
        this.softInfo.set(info);
        SoftUpdateController instance = SoftUpdateController.getInstance();
        instance.bindActivity(activity);
        instance.softInfo.set(info);
        instance.processStatusFlags();
    }

    /**
     * A provider's onCreate runs before Application.onCreate, so the callbacks exist before the
     * first activity is created. requireNonNull throws if there is no context.
     */
    @Override public boolean onCreate() {
        ((Application) Objects.requireNonNull(getContext()).getApplicationContext())
                .registerActivityLifecycleCallbacks(this);
        // The returned value does not undo the registration above.
        return false;
    }

    @Override public void onActivityCreated(Activity activity, Bundle bundle) {
        // softInfo stays null until updateSoftInfo is called, so every activity created before
        // then sends another request.
        if (softInfo.get() == null) {
            ApiClient.getInstance().requestSoftInfo(new ProviderSoftInfoAction(this, activity), Config.appkey.get());
        } else {
            SoftUpdateController instance = SoftUpdateController.getInstance();
            instance.bindActivity(activity);
            instance.softInfo.set(softInfo.get());
            instance.processStatusFlags();
        }
    }

    @Override public void onActivityDestroyed(Activity activity) {

    }

    @Override public void onActivityPaused(Activity activity) {

    }

    @Override public void onActivityResumed(Activity activity) {

    }

    @Override public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override public void onActivityStarted(Activity activity) {

    }

    @Override public void onActivityStopped(Activity activity) {

    }

    /**
     * No data is exposed. Queries and getType return null, insert returns null, and delete and
     * update report zero rows.
     */
    @Override
    public Cursor query(Uri uri, String[] strings, String s, String[] strings1, String s1) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public int delete(Uri uri, String s, String[] strings) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
        return 0;
    }

    // Reverses the per-position XOR/NOT encoding of an obfuscated string
    private static String decodeString(String src) {
        StringBuilder sb = new StringBuilder();
        char[] charArray = src.toCharArray();
        // Chars are decoded independently by index mod 4. Only the low 16 bits of each mask
        // matter, and a second pass restores the input.
        for (int i = 0; i < charArray.length; i++) {
            switch (i % 4) {
                case 0: sb.append((char)(charArray[i] ^ 0x42df4));
                break;
                case 1: sb.append((char)(charArray[i] ^ 0x587166b3));
                break;
                case 2: sb.append((char)(charArray[i] ^ 0x857e30db));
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

        // Only the mask's low byte matters, since every element is cut to 8 bits.
        for (int i = 0; i < ns.length; i++) {
            ns[i] ^= 0x4f923e6d;
        }

        int result = 0;
        result |= (ns[0] & 0xFF);
        result |= (ns[1] & 0xFF) << 8;
        result |= (ns[2] & 0xFF) << 16;
        result |= (ns[3] & 0xFF) << 24;
        return result;
    }

}
