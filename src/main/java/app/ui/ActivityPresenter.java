/*
 * Base presenter bound to one FragmentActivity. The constructor keeps the activity, also stored as
 * its Context, a new PresenterHelper, and the activity's own mHandler. It throws
 * NullPointerException when that handler is null, so any instance that is built holds a non-null
 * handler.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

public abstract class ActivityPresenter<E> extends BasePresenter {

    public final Activity activity;
    public final Context context;
    public final PresenterHelper helper;
    public final Handler handler;

    public ActivityPresenter(FragmentActivity activity) {
        helper = new PresenterHelper();
        // The handler is not created here, so the presenter posts to the same Handler object the
        // activity holds.
        Handler handler = activity.mHandler;
        this.activity = activity;
        this.context = activity;
        // The earlier assignments do not matter on failure, because the throw aborts construction
        // and no object is returned.
        if (handler == null) {
            throw new NullPointerException(decode("").intern());
        }
        this.handler = handler;
    }

    // Decodes an obfuscated string constant.
    private static String decode(String s) {
        StringBuilder builder = new StringBuilder();
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            // The rule for each character depends on its index modulo 4: indices 0 to 2 use XOR
            // with a fixed mask, and index 3 uses bitwise inversion.
            switch (i % 4) {
                case 0:
                    builder.append((char) (cs[i] ^ 0x3f7f7));
                    break;
                case 1:
                    builder.append((char) (cs[i] ^ 0x5861d143));
                    break;
                case 2:
                    builder.append((char) (cs[i] ^ 0x507b470f));
                    break;
                default:
                    builder.append((char) ~cs[i]);
                    break;
            }
        }
        return builder.toString();
    }
}
