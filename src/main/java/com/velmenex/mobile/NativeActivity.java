/*
 * Hosts a native library inside an Android activity. onCreate finds the library file from manifest
 * meta-data, loads it through NativeApp and keeps the returned handle in mNativeHandle, which each
 * later native call passes back. Lifecycle callbacks, network and headset broadcasts, input events
 * and message-box clicks go to native code with that handle. Lifecycle callbacks also go to
 * ActivityEventListener objects whose class names come from meta-data. The other public methods
 * give native code device, package, clipboard, meta-data, URL-opening, dialog and startup-screen
 * services. onDestroy sets mDestroyed first, and the low-memory and configuration callbacks check
 * it before calling native code.
 */
package com.velmenex.mobile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;

import com.velmenex.mobile.util.CarrierHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class NativeActivity extends Activity
{
    private static final String TAG = "";
    public static final String META_DATA_LIBS = "";
    public static final String META_DATA_LIB_NAME = "";
    public static final String META_DATA_FUNC_NAME = "";
    public static final int MBT_OK = 0;
    public static final int MBT_CANCEL = 1;
    public static final int MBT_OK_CANCEL = 2;
    public static final int MBT_YES = 3;
    public static final int MBT_NO = 4;
    public static final int MBT_YES_NO = 5;
    public static final int MBB_OK = 1;
    public static final int MBB_CANCEL = 2;
    public static final int MBB_YES = 3;
    public static final int MBB_NO = 4;
    public static int ACTION_OPEN = 0;
    public static int ACTION_SEND = 1;
    /**
     * Set only in onDestroy; read by isAlive, the relaunch runnable, onConfigurationChanged and
     * onLowMemory to tell whether teardown has begun.
     */
    private boolean mDestroyed;
    /**
     * Handle returned by NativeApp.loadNativeApp; onCreate throws when it is 0, so after a
     * successful onCreate it is non-zero until onDestroy passes it to unloadNativeApp.
     */
    private long mNativeHandle;
    /**
     * Minimum time in ms the startup view stays up; notifyStartupFinished delays the hide by
     * whatever part of it has not yet passed.
     */
    private long mStartupMinDuration = 4000L;
    /**
     * Time in ms after showStartupView at which notifyStartupFinished is forced, so the startup
     * view goes away even if native code never reports that startup is done.
     */
    private long mStartupMaxDuration = 15000L;
    /**
     * Base for the elapsed startup time in nanoseconds; taken at construction and taken again when
     * showStartupView attaches the view.
     */
    private long mStartupTime = System.nanoTime();
    protected FrameLayout mLayout = null;
    int mLastContentX;
    int mLastContentY;
    int mLastContentWidth;
    int mLastContentHeight;
    final int[] mLocation = new int[2];
    private NativeView mNativeView;
    private View mStartupView;
    private BroadcastReceiver mNetworkStateReceiver;
    private BroadcastReceiver mHeadsetStateReceiver;
    /**
     * Consulted in insertion order by onActivityResult; the first listener that returns true ends
     * the walk.
     */
    private ArrayList<ActivityResultListener> mActivityResultListeners = new ArrayList();
    /**
     * Consulted in insertion order by onNewIntent; the first listener that returns true ends the
     * walk.
     */
    private ArrayList<ActivityNewIntentListener> mActivityNewIntentListeners = new ArrayList();
    /**
     * Filled from meta-data class names in onCreate and by addEventListener; each lifecycle
     * dispatch method calls every entry.
     */
    private ArrayList<ActivityEventListener> mEventListeners = new ArrayList();
    /**
     * Request code derived from the browser activity's class name by Quark.from; startWebBrowser
     * and hideWebBrowser use this same value, so finishActivity closes the browser this activity
     * started.
     */
    private int WEBBROWSER_REQUEST_CODE = Quark.from(WebBrowserActivity.class.getName());
    /**
     * Next id to hand out, starting at 1048576; each showMessageBox takes the current value and
     * then increments it, so ids within one activity are distinct unless the int wraps.
     */
    private int mNextMessageBoxId = 1048576;

    /**
     * Maps box id to its dialog through a weak reference, so the map alone does not keep a dialog
     * alive; entries leave on closeMessageBox or closeAllMessageBoxes.
     */
    @SuppressLint({ "UseSparseArrays" })
    private HashMap<Integer, WeakReference<AlertDialog>> mMessageBoxes = new HashMap();
    /**
     * Bound to the looper of the thread that constructs the activity; the relaunch,
     * startup-timeout and startup-hide runnables all run there.
     */
    private Handler mHandler = new Handler();
    /**
     * Posted by restartApp after finish(): it re-posts itself every 100 ms until onDestroy has set
     * mDestroyed, and only then starts a new instance, so the new launch does not overlap this
     * one's teardown.
     */
    private Runnable mLaunchAppRunnable = new Runnable()
    {
        public void run()
        {
            if (NativeActivity.this.mDestroyed)
            {
                Log.i(NativeActivity.decodeString("").intern(), NativeActivity.decodeString("").intern());
                NativeActivity.this.launchApp();
            }
            else
            {
                NativeActivity.this.mHandler.postDelayed(NativeActivity.this.mLaunchAppRunnable, 100L);
            }
        }
    };

    // Decodes an obfuscated string literal.
    private static String decodeString(String s) {
        StringBuilder builder = new StringBuilder();
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // The character's index mod 4 picks the step: indices 0, 1 and 2 are XORed with a
            // fixed constant (the char cast keeps only its low 16 bits), index 3 is
            // bitwise-inverted; the output has the same length as the input.
            switch (i % 4) {
                case 0: builder.append((char)(chars[i] ^ 0x3c10d)); break;
                case 1: builder.append((char)(chars[i] ^ 0x58485bc3)); break;
                case 2: builder.append((char)(chars[i] ^ 0xfce3c2f)); break;
                default: builder.append((char)~chars[i]);
            }
        }
        return builder.toString();
    }

    /**
     * Splits i into four bytes, XORs each with the same fixed constant and masks it back to 8
     * bits, then reassembles the bytes in their original positions; applying it twice returns the
     * original value.
     */
    private static int decodeInt(int i) {
        int[] __bytes = new int[4];
        __bytes[3] = (i >> 24) & 0xff;
        __bytes[2] = (i >> 16) & 0xff;
        __bytes[1] = (i >> 8) & 0xff;
        __bytes[0] = i & 0xff;
        for (int b=0; b<__bytes.length; b++)  __bytes[b] = __bytes[b] ^ 0xa4989ad3;
        return __bytes[0] & 0xff
                | ((__bytes[1] & 0xff) << 8)
                | ((__bytes[2] & 0xff) << 16)
                | ((__bytes[3] & 0xff) << 24);
    }

    /**
     * Null is ignored; duplicates are not checked, so a listener added twice is called twice.
     */
    public void addActivityNewIntentListener(ActivityNewIntentListener l)
    {
        if (l != null) {
            this.mActivityNewIntentListeners.add(l);
        }
    }

    /**
     * Null is ignored and duplicates are kept, as with the new-intent listeners.
     */
    public void addActivityResultListener(ActivityResultListener l)
    {
        if (l != null) {
            this.mActivityResultListeners.add(l);
        }
    }

    /**
     * Null is ignored and duplicates are kept; the listener receives only the lifecycle events
     * dispatched after it is added.
     */
    public void addEventListener(ActivityEventListener l)
    {
        if (l != null) {
            this.mEventListeners.add(l);
        }
    }

    /**
     * Flattens the bundle into an array of length 2 * size that alternates key and value in keySet
     * order, turning values into strings with toString and null into ""; for example {w=3, t=null}
     * gives [w, 3, t, ""]. A null or empty bundle gives null, not an empty array.
     */
    public String[] bundleToStringPairs(Bundle data)
    {
        if ((data == null) || (data.size() == 0)) {
            return null;
        }
        String[] arr = new String[data.size() * 2];
        int i = 0;
        for (String key : data.keySet())
        {
            String value = data.get(key) == null ? "" : data.get(key).toString();
            arr[(i++)] = new String(key);
            arr[(i++)] = new String(value);
        }
        return arr;
    }

    /**
     * Dismisses each dialog that is still reachable, then empties the map; references whose dialog
     * has already been collected are just dropped.
     */
    public void closeAllMessageBoxes() {
        for (WeakReference<AlertDialog> i : this.mMessageBoxes.values()) {
            if (i.get() != null)
                i.get().dismiss();
        }
        this.mMessageBoxes.clear();
    }

    /**
     * An unknown id does nothing; a known id dismisses its dialog if it is still reachable and
     * removes the entry, so a second call with the same id is a no-op.
     */
    public void closeMessageBox(int id) {
        if (this.mMessageBoxes.containsKey(id)) {
            WeakReference<AlertDialog> mbox = this.mMessageBoxes.get(id);
            if (mbox != null) {
                if (mbox.get() != null)
                    mbox.get().dismiss();
                this.mMessageBoxes.remove(id);
            }
        }
    }

    /**
     * Reads a list of class names from activity meta-data, splits it and instantiates each class
     * through its no-arg constructor. A name that fails to load, construct or cast is logged and
     * skipped while the rest are still added. Listeners are appended in listed order, which is the
     * order every dispatch uses. onCreate calls this before dispatchOnCreateEventToListener.
     */
    public void createEventListeners()
    {
        String listeners = getMetaData(decodeString("").intern(), "");
        if (!TextUtils.isEmpty(listeners))
        {
            String[] arr = listeners.split(decodeString("").intern());
            for (String l : arr) {
                try
                {
                    Class<?> c = Class.forName(l);
                    this.mEventListeners.add((ActivityEventListener) c.newInstance());
                }
                catch (Throwable t)
                {
                    t.printStackTrace();
                }
            }
        }
    }

    /**
     * Override point; onCreate calls it once, links the result to this activity and adds it to the
     * layout at full size.
     */
    protected NativeView createNativeView()
    {
        return new NativeView(this);
    }

    public TextInputManager createTextInputManager(NativeView view) {
        return new AndroidTextInputManager(this, view);
    }

    /**
     * This and the other dispatch methods call each listener in order; a throwable from one
     * listener is logged and the rest are still called.
     */
    protected void dispatchOnCreateEventToListener()
    {
        for (ActivityEventListener l : this.mEventListeners)
            try {
                l.onCreate(this);
            } catch (Throwable t) {
                t.printStackTrace();
            }
    }

    protected void dispatchOnDestroyEventToListener()
    {
        for (ActivityEventListener l : this.mEventListeners)
            try {
                l.onDestroy(this);
            } catch (Throwable t) {
                t.printStackTrace();
            }
    }

    protected void dispatchOnPauseEventToListener()
    {
        for (ActivityEventListener l : this.mEventListeners)
            try {
                l.onPause(this);
            } catch (Throwable t) {
                t.printStackTrace();
            }
    }

    protected void dispatchOnResumeEventToListener()
    {
        for (ActivityEventListener l : this.mEventListeners)
            try {
                l.onResume(this);
            } catch (Throwable t) {
                t.printStackTrace();
            }
    }

    protected void dispatchOnStartEventToListener()
    {
        for (ActivityEventListener l : this.mEventListeners)
            try {
                l.onStart(this);
            } catch (Throwable t) {
                t.printStackTrace();
            }
    }

    protected void dispatchOnStopEventToListener()
    {
        for (ActivityEventListener l : this.mEventListeners)
            try {
                l.onStop(this);
            } catch (Throwable t) {
                t.printStackTrace();
            }
    }

    /**
     * Returns the platform type of the active network when it is connected or connecting, and -1
     * when there is no such network. A SecurityException returns 1; any other exception is logged
     * and also ends in 1.
     */
    public int getActiveNetworkType() {
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(decodeString("").intern());
        try {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if ((networkInfo != null) && (networkInfo != null) && (networkInfo.isConnectedOrConnecting())) {
                return networkInfo.getType();
            }
            return -1;
        }
        catch (SecurityException e) {
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * Pairs from application-level meta-data, in the layout of bundleToStringPairs.
     */
    public String[] getAllAppMetaData()
    {
        return bundleToStringPairs(getAppMetaDataBundle());
    }

    /**
     * Pairs from this activity's own meta-data, in the layout of bundleToStringPairs.
     */
    public String[] getAllMetaData()
    {
        return bundleToStringPairs(getMetaDataBundle());
    }

    public String getAndroidId() {
        return Settings.Secure.getString(getContentResolver(), decodeString("").intern());
    }

    /**
     * The application-level getters return the default when the bundle is null or the key is
     * absent; a present key is read with the typed getter, or through toString for the String
     * overloads.
     */
    public int getAppMetaData(String key, int defaultValue)
    {
        Bundle data = getAppMetaDataBundle();
        return (data != null) && (data.containsKey(key)) ? data.getInt(key) : defaultValue;
    }

    public String getAppMetaData(String key)
    {
        Bundle data = getAppMetaDataBundle();
        return (data != null) && (data.containsKey(key)) ? data.get(key).toString() : null;
    }

    public String getAppMetaData(String key, String defaultValue)
    {
        Bundle data = getAppMetaDataBundle();
        return (data != null) && (data.containsKey(key)) ? data.get(key).toString() : defaultValue;
    }

    public boolean getAppMetaData(String key, boolean defaultValue)
    {
        Bundle data = getAppMetaDataBundle();
        return (data != null) && (data.containsKey(key)) ? data.getBoolean(key) : defaultValue;
    }

    /**
     * Reads the meta-data of the application entry in the manifest; gives null when the package
     * can't be found or it declares no meta-data.
     */
    public Bundle getAppMetaDataBundle()
    {
        ApplicationInfo ai = null;
        try {
            ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        }
        catch (PackageManager.NameNotFoundException e) {
        }
        return ai == null ? null : ai.metaData;
    }

    @SuppressLint({ "NewApi" })
    public String getClipboard() {
        // Returns "" below API 11, when there is no clipboard service, no primary clip, no items
        // or no text; only the first item's text is read.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            return "";
        ClipboardManager clipboard = (ClipboardManager)getSystemService(decodeString("").intern());
        if (clipboard == null)
            return "";
        ClipData data = clipboard.getPrimaryClip();
        if (data == null)
            return "";
        if (data.getItemCount() == 0)
            return "";
        CharSequence text = data.getItemAt(0).getText();
        return text == null ? "" : text.toString();
    }

    public String getDataDir_2() {
        return getApplicationInfo().dataDir;
    }

    /**
     * Any exception during the lookup is swallowed and leaves id as "".
     */
    public String getDeviceId_2() {
        String id = "";
        try {
            TelephonyManager manager = (TelephonyManager)getSystemService(decodeString("").intern());
            id = manager == null ? "" : manager.getDeviceId();
        } catch (Exception e) {
        }
        return id;
    }

    public String getExternalDataPath() {
        // getExternalFilesDir returns null when external storage is unavailable; that case gives
        // "".
        File f = getExternalFilesDir(null);
        return f == null ? "" : f.getAbsolutePath();
    }

    /**
     * True when a wired headset is on or Bluetooth A2DP output is on; false when the audio service
     * is missing.
     */
    public boolean getHeadsetState() {
        AudioManager manager = (AudioManager)getSystemService(decodeString("").intern());
        return (manager != null) && ((manager.isWiredHeadsetOn()) || (manager.isBluetoothA2dpOn()));
    }

    public String[] getIntentExtras()
    {
        return bundleToStringPairs(getIntent().getExtras());
    }

    public String getIntentURI() {
        return getIntent().getDataString();
    }

    public String getInternalDataPath() {
        return getFilesDir().getAbsolutePath();
    }

    public FrameLayout getLayout()
    {
        return this.mLayout;
    }

    /**
     * Tries the Wi-Fi connection info first; when that throws (logged) or yields null, the result
     * comes from NetworkInfoHelper.getMacAddress.
     */
    public String getMacAddress()
    {
        String addr = null;
        try {
            WifiManager manager = (WifiManager)getSystemService(decodeString("").intern());
            addr = manager.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return addr == null ? NetworkInfoHelper.getMacAddress() : addr;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * The activity-level getters follow the same default rules as the application-level ones, but
     * read this activity's own meta-data.
     */
    public int getMetaData(String key, int defaultValue)
    {
        Bundle data = getMetaDataBundle();
        return (data != null) && (data.containsKey(key)) ? data.getInt(key) : defaultValue;
    }

    public String getMetaData(String key)
    {
        Bundle data = getMetaDataBundle();
        return (data != null) && (data.containsKey(key)) ? data.get(key).toString() : null;
    }

    public String getMetaData(String key, String defaultValue)
    {
        Bundle data = getMetaDataBundle();
        return (data != null) && (data.containsKey(key)) ? data.get(key).toString() : defaultValue;
    }

    public boolean getMetaData(String key, boolean defaultValue)
    {
        Bundle data = getMetaDataBundle();
        return (data != null) && (data.containsKey(key)) ? data.getBoolean(key) : defaultValue;
    }

    /**
     * Reads the meta-data declared on this activity's component in the manifest; gives null when
     * the component is not found or declares none.
     */
    public Bundle getMetaDataBundle()
    {
        ActivityInfo ai = null;
        try {
            ai = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
        }
        catch (PackageManager.NameNotFoundException e) {
        }
        return ai == null ? null : ai.metaData;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public long getNativeHandle()
    {
        return this.mNativeHandle;
    }

    public String getNativeLibraryDir() {
        return getApplicationInfo().nativeLibraryDir;
    }

    public NativeView getNativeView()
    {
        return this.mNativeView;
    }

    public String getPackageSource() {
        return getApplicationInfo().sourceDir;
    }

    public String getProduct() {
        return Build.PRODUCT;
    }

    public String getSerialNumber() {
        return CarrierHelper.getSerialNumber(this);
    }

    /**
     * Returns 0 when the package info can't be found.
     */
    public int getVersionCode() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return 0;
    }

    /**
     * Returns "" when the package info can't be found.
     */
    public String getVersionName() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return "";
    }

    /**
     * Detaches the startup view; the hide runnable in notifyStartupFinished then clears
     * mStartupView so later calls find nothing to do.
     */
    public void hideStartupView()
    {
        this.mLayout.removeView(this.mStartupView);
    }

    /**
     * Finishes any activity started with the browser request code, which closes a browser opened
     * by startWebBrowser.
     */
    public void hideWebBrowser() {
        finishActivity(this.WEBBROWSER_REQUEST_CODE);
    }

    public void installPackage(String absolutePath) {
        // The path is logged before an intent carrying a file Uri and a type is built and started.
        Log.i(decodeString("").intern(), decodeString("").intern() + absolutePath);
        File file = new File(absolutePath);
        Intent intent = new Intent(decodeString("").intern());
        intent.setDataAndType(Uri.fromFile(file), decodeString("").intern());
        startActivity(intent);
    }

    public boolean isAlive()
    {
        return !this.mDestroyed;
    }

    /**
     * True when the active network is connected or connecting. A SecurityException answers true;
     * any other exception is logged and answers false.
     */
    public boolean isOnline()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(decodeString("").intern());
        try {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return (networkInfo != null) && (networkInfo.isConnectedOrConnecting());
        } catch (SecurityException e) {
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isTablet()
    {
        // Only an xlarge screen layout can count as a tablet; for other sizes the density is never
        // read.
        boolean xlarge = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
        if (xlarge) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // An xlarge screen counts only when its density is one of the listed buckets.
            return (metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM) || (metrics.densityDpi == DisplayMetrics.DENSITY_HIGH) || (metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM) || (metrics.densityDpi == DisplayMetrics.DENSITY_TV) || (metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH);
        }

        return false;
    }

    void launchApp()
    {
        // Prefers the package's launch intent and falls back to an explicit intent for this class;
        // NEW_TASK lets the start go ahead with this activity finished, and CLEAR_TOP removes
        // activities above an existing instance.
        Intent i = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (i == null) {
            i = new Intent(this, getClass());
        }
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    /**
     * Does nothing without a startup view. The delay is the part of the minimum duration not yet
     * used: with the default minimum of 4000 ms, a call 1500 ms after the view appeared hides it
     * 2500 ms later, and a call after 5000 ms hides it at once.
     */
    public void notifyStartupFinished() {
        if (this.mStartupView != null) {
            long duration = (System.nanoTime() - this.mStartupTime) / 1000000L;
            long delay = duration < this.mStartupMinDuration ? this.mStartupMinDuration - duration : 0L;
            Runnable runnable = new Runnable() {
                public void run() {
                    NativeActivity.this.hideStartupView();
                    NativeActivity.this.setStartupView(null);
                }
            };
            this.mHandler.postDelayed(runnable, delay);
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Listeners are tried in order until one returns true; an exception is logged and the next
        // listener is still tried. super is called in every case.
        for (ActivityResultListener l : this.mActivityResultListeners) {
            try {
                if (l.onActivityResult(requestCode, resultCode, data)) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Configuration newConfig)
    {
        Log.i(decodeString("").intern(), decodeString("").intern());
        super.onConfigurationChanged(newConfig);
        // Native code is told about the change only while the activity is not destroyed, so no
        // call reaches a handle that onDestroy has unloaded.
        if (!this.mDestroyed)
            NativeApp.onConfigurationChangedNative(this.mNativeHandle);
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        // Default library and entry-function names; activity meta-data may override both below.
        String libName = decodeString("").intern();
        String funcName = decodeString("").intern();
        // Pixel format, soft-keyboard resize, fullscreen and the no-title feature are all set
        // before setContentView, which requestWindowFeature needs.
        getWindow().setFormat(PixelFormat.RGB_565);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.mLayout = new FrameLayout(this);
        setContentView(this.mLayout);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The native view is created and attached before the library is loaded, because
        // loadNativeApp receives it.
        this.mNativeView = createNativeView();
        this.mNativeView.setActivity(this);
        this.mLayout.addView(this.mNativeView, layoutParams);
        createEventListeners();
        ActivityInfo activityInfo;
        String libs = null;
        try {
            // Uses the component of the starting intent. A missing component aborts creation with
            // a RuntimeException, which is also why activityInfo is definitely assigned below.
            activityInfo = getPackageManager().getActivityInfo(getIntent().getComponent(), PackageManager.GET_META_DATA);
            if (activityInfo.metaData != null) {
                String val = activityInfo.metaData.getString(decodeString("").intern());
                if (val != null) {
                    libName = val;
                }
                String func_name = activityInfo.metaData.getString(decodeString("").intern());
                if (func_name != null) {
                    funcName = func_name;
                }
                // libs stays null when this key is absent; the default list is applied below.
                val = activityInfo.metaData.getString(decodeString("").intern());
                libs = val;
            }
        }
        catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(decodeString("").intern(), e);
        }

        // Directories searched, in this order, both for the wrapper library and by NativeApp.load:
        // the app's native library directory, two paths built from the package name, then the
        // internal files directory.
        String[] libwrapperDirs = {
                activityInfo.applicationInfo.nativeLibraryDir,
                decodeString("").intern() + getPackageName(),
                decodeString("").intern() + getPackageName(),
                getInternalDataPath()
        };
        if (libs == null) {
            libs = decodeString("").intern();
        }
        String[] libsArr = null;
        if (libs != null) {
            libsArr = libs.split(decodeString("").intern());
        }

        String libWrapperPath = null;
        // Only the last entry of the split value is kept as the wrapper name, so a value that
        // splits into three names uses the third; a split that yields no names falls back to a
        // default name.
        String libWrapperName = getMetaData(decodeString("").intern(), decodeString("").intern());
        {
            String libWrapperNames[] = libWrapperName.split(decodeString("").intern());
            if (libWrapperNames.length > 0) {
                libWrapperName = libWrapperNames[libWrapperNames.length - 1];
            } else {
                libWrapperName = decodeString("").intern();
            }

            // Look for the native library in each candidate directory, by plain and mapped name
            for (String dir : libwrapperDirs) {
                // Each directory is tried with four candidates in turn: the raw libName, libName
                // through System.mapLibraryName (lib<name>.so on Android), the raw wrapper name
                // and the mapped wrapper name. The first file that exists ends the whole search,
                // so an earlier directory wins over any later one.
                File file = new File(dir, libName);
                if (file.exists()) {
                    libWrapperPath = file.getPath();
                    break;
                }

                file = new File(dir, System.mapLibraryName(libName));
                if (file.exists()) {
                    libWrapperPath = file.getPath();
                    break;
                }

                file = new File(dir, libWrapperName);
                if (file.exists()) {
                    libWrapperPath = file.getPath();
                    break;
                }

                file = new File(dir, System.mapLibraryName(libWrapperName));
                if (file.exists()) {
                    libWrapperPath = file.getPath();
                    break;
                }
            }

            // When no candidate exists in any directory, creation fails with both names in the
            // message.
            if (libWrapperPath == null)
                throw new IllegalArgumentException(decodeString("").intern() + libName + decodeString("").intern() + libWrapperName);
        }

        String appInternalDir = getInternalDataPath();
        String appExternalDir = getExternalDataPath();
        // The library list is loaded from the same directories before the wrapper is loaded and
        // its entry function is called with the view, both data paths, the SDK level and the
        // assets.
        NativeApp.load(libwrapperDirs, libsArr);
        this.mNativeHandle = NativeApp.loadNativeApp(libWrapperPath, funcName, this, this.mNativeView, appInternalDir, appExternalDir, Build.VERSION.SDK_INT, getAssets());

        // A zero handle means the wrapper failed to start, so creation aborts rather than go on
        // without a handle.
        if (this.mNativeHandle == 0L) {
            throw new IllegalArgumentException(decodeString("").intern() + libWrapperPath);
        }

        // On each matching broadcast, native code gets the current online flag and active network
        // type, read fresh by isOnline and getActiveNetworkType.
        this.mNetworkStateReceiver = new BroadcastReceiver()
        {
            public void onReceive(Context context, Intent intent)
            {
                Log.w(NativeActivity.decodeString("").intern(), NativeActivity.decodeString("").intern());
                NativeApp.onNetworkConnectivityChanged(NativeActivity.this.getNativeHandle(), NativeActivity.this.isOnline(), NativeActivity.this.getActiveNetworkType());
            }
        };
        IntentFilter filter = new IntentFilter(decodeString("").intern());
        registerReceiver(this.mNetworkStateReceiver, filter);

        this.mHeadsetStateReceiver = new BroadcastReceiver()
        {
            public void onReceive(Context context, Intent intent)
            {
                // The state string and the two int extras are forwarded as they are; missing int
                // extras arrive as 0.
                String state = intent.getStringExtra(decodeString("").intern());
                int microphone = intent.getIntExtra(decodeString("").intern(), 0);
                int hasMicrophone = intent.getIntExtra(decodeString("").intern(), 0);
                Log.w(NativeActivity.decodeString("").intern(), NativeActivity.decodeString("").intern() + state + NativeActivity.decodeString("").intern() + microphone + NativeActivity.decodeString("").intern() + hasMicrophone);
                NativeApp.onHeadsetStateChanged(NativeActivity.this.getNativeHandle(), state, microphone, hasMicrophone);
            }
        };
        IntentFilter headsetfilter = new IntentFilter(decodeString("").intern());
        registerReceiver(this.mHeadsetStateReceiver, headsetfilter);

        // super.onCreate runs only after the library is loaded and both receivers are registered;
        // focus then goes to the native view so it receives key input.
        super.onCreate(savedInstanceState);
        this.mNativeView.requestFocus();
        dispatchOnCreateEventToListener();
        // Notifications are tied to this activity only when the Application implements
        // IMainApplication; otherwise getNotificationManager gives null and this step is skipped.
        NotificationManager notifications = getNotificationManager();
        if (notifications != null) {
            notifications.registerActivity(this);
        }
    }

    private NotificationManager getNotificationManager() {
        return getApplication() instanceof IMainApplication
                ? ((IMainApplication) getApplication()).getNotificationManager() : null;
    }

    protected void onDestroy()
    {
        Log.i(decodeString("").intern(), decodeString("").intern());
        // mDestroyed is set first so the guarded callbacks and the relaunch runnable see teardown
        // at once. Dialogs are closed and both receivers unregistered before the native unload,
        // since their callbacks pass the handle to native code. Event listeners get onDestroy and
        // are then cleared.
        this.mDestroyed = true;
        closeAllMessageBoxes();
        unregisterReceiver(this.mNetworkStateReceiver);
        unregisterReceiver(this.mHeadsetStateReceiver);
        NativeApp.unloadNativeApp(this.mNativeHandle);
        this.mActivityResultListeners.clear();
        dispatchOnDestroyEventToListener();
        this.mEventListeners.clear();
        NotificationManager notifications = getNotificationManager();
        if (notifications != null) {
            notifications.unregisterActivity(this);
        }
        super.onDestroy();
    }

    public void onLowMemory()
    {
        Log.i(decodeString("").intern(), decodeString("").intern());
        super.onLowMemory();
        // Same guard as onConfigurationChanged: no native call after onDestroy has begun.
        if (!this.mDestroyed)
            NativeApp.onLowMemoryNative(this.mNativeHandle);
    }

    public void onNativeKeyEvent(KeyEvent event)
    {
        // Nothing is sent while there is no native view; otherwise the event is translated and
        // passed with the current handle.
        if (this.mNativeView != null)
        {
            InputManager.KeyInputEvent input = InputManager.KeyInputEvent.translate(event);
            NativeInputManager.onKeyInputEventNative(getNativeHandle(), null, input);
        }
    }

    public void onNativeMotionEvent(MotionEvent event)
    {
        // Joystick-class sources go to the joystick handler and trackball-class sources are
        // dropped; every other source is sent as a pointer event.
        if (this.mNativeView != null)
            if ((event.getSource() & InputDevice.SOURCE_CLASS_JOYSTICK) != 0)
            {
                InputManager.JoystickEvent input = InputManager.JoystickEvent.translate(event);
                NativeInputManager.onJoystickEventNative(getNativeHandle(), null, input);
            }
            else if ((event.getSource() & InputDevice.SOURCE_CLASS_TRACKBALL) == 0)
            {
                InputManager.PointerEvent input = InputManager.PointerEvent.translate(event);
                NativeInputManager.onTouchEventNative(getNativeHandle(), null, input);
            }
    }

    public void onNewIntent(Intent intent)
    {
        // Listeners are tried until one returns true, but native code is notified afterward either
        // way.
        super.onNewIntent(intent);
        for (ActivityNewIntentListener l : this.mActivityNewIntentListeners) {
            try {
                if (l.onNewIntent(intent)) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        NativeApp.onNewIntentNative(getNativeHandle());
    }

    protected void onPause()
    {
        Log.i(decodeString("").intern(), decodeString("").intern());
        super.onPause();
        // super runs first, then native code, then the event listeners, then the notification
        // manager if there is one; onResume keeps the same order.
        NativeApp.onPauseNative(this.mNativeHandle);
        dispatchOnPauseEventToListener();
        NotificationManager notifications = getNotificationManager();
        if (notifications != null) {
            notifications.onPause();
        }
    }

    protected void onResume()
    {
        Log.i(decodeString("").intern(), decodeString("").intern());
        super.onResume();
        NativeApp.onResumeNative(this.mNativeHandle);
        dispatchOnResumeEventToListener();
        NotificationManager notifications = getNotificationManager();
        if (notifications != null) {
            notifications.onResume();
        }
    }

    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    protected void onStart()
    {
        Log.i(decodeString("").intern(), decodeString("").intern());
        super.onStart();
        NativeApp.onStartNative(this.mNativeHandle);
        dispatchOnStartEventToListener();
    }

    protected void onStop()
    {
        Log.i(decodeString("").intern(), decodeString("").intern());
        super.onStop();
        NativeApp.onStopNative(this.mNativeHandle);
        dispatchOnStopEventToListener();
    }

    void openURL(String url)
    {
        // An empty URL is ignored; otherwise it opens with ACTION_OPEN.
        if (url.length() == 0) {
            return;
        }

        openURL(url, ACTION_OPEN);
    }

    void openURL(String url, int flags)
    {
        if (url.length() == 0)
            return;
        // Only the low 8 bits pick the action: flags 0x101 gives 1, which is ACTION_SEND, and any
        // value other than ACTION_SEND takes the open branch.
        int action = flags & 0xFF;

        // A leading '/' marks a local file path: its extension picks the MIME type, which stays
        // null for an unknown extension. Anything else is parsed as a URI and started with one
        // fixed action.
        if (url.charAt(0) == '/') {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            File file = new File(url);
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            String ext = MimeTypeMap.getFileExtensionFromUrl(decodeString("").intern() + url);
            String type = mime.getMimeTypeFromExtension(ext);
            intent.setDataAndType(Uri.fromFile(file), type);

            if (action == ACTION_SEND)
                intent.setAction(decodeString("").intern());
            else
                intent.setAction(decodeString("").intern());
            startActivity(intent);
        }
        else {
            Uri uri = Uri.parse(url);

            if (uri != null) {
                Intent intent = new Intent(decodeString("").intern(), uri);
                startActivity(intent);
            }
        }
    }

    public void processWorks() {
        NativeApp.processWorksNative(getNativeHandle());
    }

    /**
     * Null is ignored; ArrayList.remove drops only the first occurrence, so a listener added twice
     * needs two removals.
     */
    public void removeActivityNewIntentListener(ActivityNewIntentListener l)
    {
        if (l != null) {
            this.mActivityNewIntentListeners.remove(l);
        }
    }

    public void removeActivityResultListener(ActivityResultListener l)
    {
        if (l != null) {
            this.mActivityResultListeners.remove(l);
        }
    }

    public void removeEventListener(ActivityEventListener l)
    {
        if (l != null) {
            this.mEventListeners.remove(l);
        }
    }

    public void restartApp()
    {
        Log.i(decodeString("").intern(), decodeString("").intern());
        // finish() comes first and the relaunch runnable is posted after it; the runnable waits
        // for onDestroy before starting the new instance.
        finish();
        this.mHandler.postDelayed(this.mLaunchAppRunnable, 100L);
    }

    public void setAudioMode(int mode) {
        AudioManager manager = (AudioManager)getSystemService(decodeString("").intern());
        // Does nothing when the audio service is missing.
        if (manager != null)
            manager.setMode(mode);
    }

    @SuppressLint("NewApi")
    public void setClipboard(String label, String text) {
        ClipboardManager clipboard = (ClipboardManager)getSystemService(decodeString("").intern());
        // Does nothing below API 11 or when there is no clipboard service.
        if ((clipboard != null) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)) {
            ClipData data = ClipData.newPlainText(label, text);
            clipboard.setPrimaryClip(data);
        }
    }

    /**
     * showStartupView reads this value when it attaches the view, so it must be set before that
     * call to take effect.
     */
    public void setStartupMaxDuration(long duration)
    {
        this.mStartupMaxDuration = duration;
    }

    /**
     * notifyStartupFinished reads this value when it is called, so a change made after the view is
     * shown still counts.
     */
    public void setStartupMinDuration(long duration)
    {
        this.mStartupMinDuration = duration;
    }

    /**
     * Only stores the view; showStartupView attaches it, and the hide runnable sets it back to
     * null.
     */
    public void setStartupView(View view)
    {
        this.mStartupView = view;
    }

    public void setWindowFlags(int flags, int mask)
    {
        getWindow().setFlags(flags, mask);
    }

    public void setWindowFormat(int format)
    {
        getWindow().setFormat(format);
    }

    /**
     * The low 4 bits of flags choose the buttons: flags 0x25 gives type 5, Yes reporting MBB_OK
     * and No reporting MBB_CANCEL. A lone Yes reports MBB_OK and a lone No reports MBB_CANCEL.
     * Types above 5 match no branch and give a dialog with no buttons. The dialog is shown and
     * recorded under the returned id, which closeMessageBox accepts.
     */
    public int showMessageBox(String title, String message, int flags)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(title).setMessage(message);
        Resources resources = getResources();
        int boxId = this.mNextMessageBoxId++;

        int type = flags & 0xF;
        if (type == MBT_OK)
            builder.setPositiveButton(resources.getText(android.R.string.ok), new MessageBoxListener(boxId, MBB_OK));
        if (type == MBT_CANCEL)
            builder.setPositiveButton(resources.getText(android.R.string.cancel), new MessageBoxListener(boxId, MBB_CANCEL));
        else if (type == MBT_OK_CANCEL) {
            builder.setPositiveButton(resources.getText(android.R.string.ok), new MessageBoxListener(boxId, MBB_OK));
            builder.setNegativeButton(resources.getText(android.R.string.cancel), new MessageBoxListener(boxId, MBB_CANCEL));
        }
        else if (type == MBT_YES) {
            builder.setPositiveButton(resources.getText(android.R.string.yes), new MessageBoxListener(boxId, MBB_OK));
        }

        if (type == MBT_NO) {
            builder.setPositiveButton(resources.getText(android.R.string.no), new MessageBoxListener(boxId, MBB_CANCEL));
        }
        else if (type == MBT_YES_NO)
        {
            builder.setPositiveButton(resources.getText(android.R.string.yes), new MessageBoxListener(boxId, MBB_OK));
            builder.setNegativeButton(resources.getText(android.R.string.no), new MessageBoxListener(boxId, MBB_CANCEL));
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        this.mMessageBoxes.put(Integer.valueOf(boxId), new WeakReference(dialog));
        return boxId;
    }

    public void showStartupView()
    {
        // Acts only when a view is set and not already attached. It restarts the startup clock and
        // schedules notifyStartupFinished after the maximum duration.
        if ((this.mStartupView != null) && (this.mStartupView.getParent() == null))
        {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            this.mLayout.addView(this.mStartupView, layoutParams);
            this.mStartupTime = System.nanoTime();
            Runnable runnable = new Runnable() {
                public void run() {
                    NativeActivity.this.notifyStartupFinished();
                }
            };
            this.mHandler.postDelayed(runnable, this.mStartupMaxDuration);
        }
    }

    public boolean startWebBrowser(String url, int options)
    {
        // Uses a default title and an empty referer.
        return startWebBrowser(url, options, decodeString("").intern(), "");
    }

    public boolean startWebBrowser(String url, int options, String title, String referer)
    {
        // Passes url, options, title and referer as extras and starts the browser under the shared
        // request code; returns false when starting throws, after logging.
        try {
            Intent intent = new Intent(this, WebBrowserActivity.class);
            intent.putExtra(decodeString("").intern(), url);
            intent.putExtra(decodeString("").intern(), options);
            intent.putExtra(decodeString("").intern(), title);
            intent.putExtra(decodeString("").intern(), referer);
            startActivityForResult(intent, this.WEBBROWSER_REQUEST_CODE);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Each listener carries its box id and a logical button code, so the dialog's own which-button
     * value is not used. A click reports to native code first, then dismisses the box and removes
     * its entry.
     */
    class MessageBoxListener
            implements DialogInterface.OnClickListener
    {
        public int mMessageBoxId;
        public int mButton;

        MessageBoxListener(int aMessageBoxId, int aButton)
        {
            this.mMessageBoxId = aMessageBoxId;
            this.mButton = aButton;
        }

        public void onClick(DialogInterface dialog, int whichButton) {
            NativeApp.onMessageBoxButtonClickedNative(NativeActivity.this.getNativeHandle(), this.mMessageBoxId, this.mButton);

            NativeActivity.this.closeMessageBox(this.mMessageBoxId);
        }
    }
}
