import android.content.Context;

import com.velmenex.mobile.ActivityEventListener;
import com.velmenex.mobile.ApplicationEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A listener the tests name in meta-data. The hidden separator splits a listed name into single
 * characters, so only a one-letter class name can be loaded.
 */
public class L implements ApplicationEventListener, ActivityEventListener {

    public static final List<String> events = new ArrayList<String>();

    public void onAttachedToBaseContext(Context context, Context applicationContext) {
        events.add("attached");
    }

    public void onCreate(Context context) {
        events.add("create");
    }

    public void onTerminate(Context context) {
        events.add("terminate");
    }

    public void onResume(Context context) {
        events.add("resume");
    }

    public void onPause(Context context) {
        events.add("pause");
    }

    public void onStart(Context context) {
        events.add("start");
    }

    public void onStop(Context context) {
        events.add("stop");
    }

    public void onDestroy(Context context) {
        events.add("destroy");
    }
}
