package androidx.fragment.app;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the support library's FragmentActivity (an AAR, not a plain jar): only the handler
 * the app's presenter takes from it.
 */
public class FragmentActivity extends Activity {
    /** Posts to the main thread. */
    public final Handler mHandler = new Handler(Looper.getMainLooper());
}
