/*
 * Ties an Android Application's lifecycle to pluggable helpers. It installs an ACRA report sender
 * that writes each crash report to a dated file under the app's files directory, loads native
 * libraries named in app meta-data, builds a notification manager through a factory class chosen
 * by name, and forwards lifecycle events to listener classes also named in meta-data. State shared
 * across calls is the listener list, the set of loaded module names and the cached notification
 * manager. Listeners are created in onAttachedToBaseContext, so that call must come before
 * onCreate and onTerminate or those dispatches reach no one.
 */
package com.velmenex.mobile;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.acra.ACRA;
import org.acra.ACRAConstants;
import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderException;

public class MainApplicationHelper implements IMainApplication {

    private static final String TAG = "";

    /**
     * Defaults to the built-in factory class; setNotificationManagerFactoryName can replace it,
     * but only before the first createNotificationManager call, since the result is cached
     * afterwards.
     */
    private String mNotificationManagerFactoryName = NotificationManagerFactory.class.getName();
    private Application mApp;
    /**
     * Filled by createApplicationEventListeners in meta-data order, and every dispatch method
     * walks it in that same order.
     */
    private ArrayList<ApplicationEventListener> mAppEventListeners = new ArrayList<ApplicationEventListener>();
    /**
     * Holds the bare module names passed in, not resolved paths, so the same name is loaded at
     * most once per helper whichever directory it came from.
     */
    private Set<String> mLoadedModules = new HashSet<String>();
    private Listener mListener;
    private NotificationManager mNotificationManager;

    public MainApplicationHelper(Application application, Listener listener) {
        mApp = application;
        mListener = listener;
    }

    /**
     * Picks the first search path that holds a matching file and loads it. For module "foo" on
     * Android it checks path/foo and then path/libfoo.so (the System.mapLibraryName form) in each
     * directory before moving to the next directory.
     */
    private void LoadNativeModule(String[] searchPaths, String module) {
        // A repeat request is logged and ignored, so calling loadNativeModules twice does not call
        // System.load twice for one name.
        if (mLoadedModules.contains(module)) {
            Log.i(decodeString("").intern(), decodeString("").intern() + module + decodeString("").intern());
            return;
        }
        String libPath = null;

        for (String path : searchPaths) {
            File libFile = new File(path, module);
            if (libFile.exists()) {
                libPath = libFile.getPath();
                break;
            }
            libFile = new File(path, System.mapLibraryName(module));
            if (libFile.exists()) {
                libPath = libFile.getPath();
                break;
            }
            libFile = new File(path, module);
            if (libFile.exists()) {
                libPath = libFile.getPath();
                break;
            }
            libFile = new File(path, System.mapLibraryName(module));
            if (libFile.exists()) {
                libPath = libFile.getPath();
                break;
            }
        }
        // If no candidate exists the module is neither loaded nor recorded, so a later call
        // searches again; a failing System.load throws before the name is added.
        if (!TextUtils.isEmpty(libPath)) {
            Log.i(decodeString("").intern(), decodeString("").intern() + libPath);
            System.load(libPath);
            mLoadedModules.add(module);
        }
    }

    // XORs each byte of the value with a fixed key and reassembles it.
    private static int mixBytes(int value) {
        int[] bytes = new int[4];
        bytes[3] = value >> 24 & 0xff;
        bytes[2] = value >> 16 & 0xff;
        bytes[1] = value >> 8 & 0xff;
        bytes[0] = value & 0xff;
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= 0x4beee75e;
        }
        return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
    }

    // Decodes an obfuscated string using a key chosen by character position.
    private static String decodeString(String encoded) {
        StringBuilder builder = new StringBuilder();
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    builder.append((char) (chars[i] ^ 0x488bf));
                    break;
                case 1:
                    builder.append((char) (chars[i] ^ 0x588f49bd));
                    break;
                case 2:
                    builder.append((char) (chars[i] ^ 0xede9dbc1));
                    break;
                default:
                    builder.append((char) ~chars[i]);
                    break;
            }
        }
        return builder.toString();
    }

    /**
     * An inner class rather than a static one, so send can reach the enclosing helper's
     * Application through mApp.
     */
    public class CrashLogSender implements ReportSender {

        /**
         * Turns the report into string keys and values, keeping only the configured report fields.
         * When customReportContent is an empty array, ACRA's default field list is used instead. A
         * field missing from the report maps to null, because HashMap.get returns null for absent
         * keys.
         */
        private Map<String, String> remap(Map<ReportField, String> reportFields) {
            ReportField[] fields = ACRA.getConfig().customReportContent();
            if (fields.length == 0) {
                fields = ACRAConstants.DEFAULT_REPORT_FIELDS;
            }

            Map<String, String> map = new HashMap<String, String>(reportFields.size());
            for (ReportField field : fields) {
                map.put(field.toString(), reportFields.get(field));
            }
            return map;
        }

        // Decodes an obfuscated string using a key chosen by character position.
        private static String decodeString(String encoded) {
            StringBuilder builder = new StringBuilder();
            char[] chars = encoded.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                switch (i % 4) {
                    case 0:
                        builder.append((char) (chars[i] ^ 0x53e6e));
                        break;
                    case 1:
                        builder.append((char) (chars[i] ^ 0x59fbee40));
                        break;
                    case 2:
                        builder.append((char) (chars[i] ^ 0x1507a2d1));
                        break;
                    default:
                        builder.append((char) ~chars[i]);
                        break;
                }
            }
            return builder.toString();
        }

        // XORs each byte of the value with a fixed key and reassembles it.
        private static int mixBytes(int x) {
            int[] ks = new int[4];
            ks[0] = x & 0xFF;
            ks[1] = (x >> 8) & 0xFF;
            ks[2] = (x >> 16) & 0xFF;
            ks[3] = (x >> 24) & 0xFF;

            for (int i = 0; i < ks.length; i++) {
                ks[i] ^= 0xb9504f70;
            }

            return (ks[0] & 0xFF) | (ks[1] & 0xFF) << 8 | (ks[2] & 0xFF) << 16 | (ks[3] & 0xFF) << 24;
        }

        /**
         * Writes one crash report to a new file whose name is the current time formatted by
         * SimpleDateFormat plus a fixed suffix. Because the name comes from the clock, two reports
         * in the same formatted instant target the same file, and FileWriter truncates it.
         */
        @Override
        public void send(CrashReportData report) throws ReportSenderException {
            Log.i(getPackageName(), decodeString("").intern());
            // Prefers app-specific external storage and falls back to internal storage when
            // external storage is unavailable and getExternalFilesDir returns null.
            File externalDir = mApp.getExternalFilesDir(null);
            if (externalDir == null) {
                externalDir = mApp.getFilesDir();
            }
            if (externalDir != null) {
                File crashDir = new File(externalDir, decodeString("").intern());
                // The mkdirs result is not checked; if the directory cannot be made, opening the
                // FileWriter fails and send returns.
                crashDir.mkdirs();
                Map<String, String> map = remap(report);

                Date curDate = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat(decodeString("").intern(), Locale.ENGLISH);

                File crashLog = new File(crashDir,
                        sdf.format(curDate) + decodeString("").intern());
                Log.i(getPackageName(), decodeString("").intern() + crashLog.getName());
                BufferedWriter writer = null;
                // A failure to open the file only prints the stack trace and returns, so ACRA sees
                // no ReportSenderException for it.
                try {
                    writer = new BufferedWriter(new FileWriter(crashLog));
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                Set<String> keys = map.keySet();
                // Key/value pairs are written in HashMap iteration order, not in the configured
                // field order.
                for (String key : keys) {
                    try {
                        writer.write(key + decodeString("").intern() + map.get(key));
                    } catch (IOException e) {
                        // The first write error stops all further writes, but the flush and close
                        // below still run.
                        break;
                    }
                }
                // Flush and close errors are swallowed so that send never throws once the file has
                // been opened.
                try {
                    writer.flush();
                } catch (IOException e) {
                }
                try {
                    writer.close();
                } catch (IOException e) {
                }
            }
        }
    }

    @Override
    public void LoadNativeModule(String name) {
        // Searches nativeLibraryDir first, then two directories built from fixed prefixes and the
        // package name, with the same lookup order loadNativeModules uses.
        String[] searchPaths = new String[]{
                mApp.getApplicationInfo().nativeLibraryDir,
                decodeString("").intern() + getPackageName(),
                decodeString("").intern() + getPackageName()};

        LoadNativeModule(searchPaths, name);
    }

    /**
     * Instantiates each listed listener through its public no-argument constructor. Calling this
     * again appends one more instance per class, and each instance then receives every later
     * event.
     */
    public void createApplicationEventListeners() {
        String classNames = MetadataHelper.getAppMetaData(mApp, decodeString("").intern(), "");
        if (!TextUtils.isEmpty(classNames)) {
            // The meta-data value is split on a fixed separator; each piece must be a fully
            // qualified class name.
            String[] classNameArray = classNames.split(decodeString("").intern());
            for (String className : classNameArray) {
                ApplicationEventListener l = null;
                // Any Throwable skips just that entry: a missing class, a constructor failure, or
                // a class that is not an ApplicationEventListener (ClassCastException). The
                // remaining names are still tried.
                try {
                    Class c = Class.forName(className);
                    l = (ApplicationEventListener) c.newInstance();
                } catch (Throwable e) {
                    e.printStackTrace();
                    continue;
                }
                mAppEventListeners.add(l);
            }
        }

    }

    /**
     * Returns the cached manager when one exists, so the factory runs at most once per helper
     * after a success. Each failed lookup or instantiation returns null and leaves nothing cached,
     * so the next call tries again.
     */
    @Override
    public NotificationManager createNotificationManager() {
        if (mNotificationManager != null) {
            return mNotificationManager;
        }
        Class c = null;
        try {
            c = Class.forName(mNotificationManagerFactoryName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        NotificationManagerFactory f = null;
        try {
            f = (NotificationManagerFactory) c.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
        mNotificationManager = f.create(mApp);
        Log.i(decodeString("").intern(), decodeString("").intern() + mNotificationManager.getName());
        // Notifies the Listener only on the call that actually creates the manager, never on
        // cached returns.
        this.onNotificationManagerCreated();
        return mNotificationManager;
    }

    /**
     * Each listener gets the Application and the base context being attached, in list order; an
     * exception from one listener stops delivery to those after it.
     */
    protected void dispatchOnAttachedToBaseContextEventToListener(Context base) {
        for (ApplicationEventListener l : mAppEventListeners) {
            Log.i(decodeString("").intern(), decodeString("").intern() + l.getClass().getName());
            l.onAttachedToBaseContext(mApp, base);
        }
    }

    protected void dispatchOnCreateEventToListener() {
        for (ApplicationEventListener l : mAppEventListeners) {
            Log.i(decodeString("").intern(), decodeString("").intern() + l.getClass().getName());
            l.onCreate(mApp);
        }
    }

    protected void dispatchOnTerminateEventToListener() {
        for (ApplicationEventListener l : mAppEventListeners) {
            Log.i(decodeString("").intern(), decodeString("").intern() + l.getClass().getName());
            l.onTerminate(mApp);
        }
    }

    public Listener getListener() {
        return mListener;
    }

    @Override
    public NotificationManager getNotificationManager() {
        return mNotificationManager;
    }

    @Override
    public String getNotificationManagerFactoryName() {
        return mNotificationManagerFactoryName;
    }

    /**
     * Used as the log tag in CrashLogSender and as the suffix of two native search paths.
     */
    public String getPackageName() {
        return mApp.getPackageName();
    }

    @Override
    public boolean hasNotificationManager() {
        return mNotificationManager != null;
    }

    /**
     * Does nothing when the meta-data entry is missing or empty.
     */
    public void loadNativeModules() {
        String modules = MetadataHelper.getAppMetaData(mApp, decodeString("").intern(), "");
        if (!TextUtils.isEmpty(modules)) {
            loadNativeModules(modules);
        }
    }

    public void loadNativeModules(String modules) {
        String[] searchPaths = new String[]{
                mApp.getApplicationInfo().nativeLibraryDir,
                decodeString("").intern() + getPackageName(),
                decodeString("").intern() + getPackageName()};

        // Splits the list on a fixed separator and loads each name in turn. An empty piece
        // produced by the split is still passed to LoadNativeModule.
        String[] mods = modules.split(decodeString("").intern());
        for (String mod : mods) {
            LoadNativeModule(searchPaths, mod);
        }
    }

    /**
     * Listeners must exist before dispatch, so they are created first; on Android this runs before
     * onCreate, which makes them available to the later dispatches.
     */
    @Override
    public void onAttachedToBaseContext(Context context) {
        Log.i(decodeString("").intern(), decodeString("").intern());
        this.createApplicationEventListeners();
        this.dispatchOnAttachedToBaseContextEventToListener(context);

    }

    @Override
    public void onCreate() {
        Log.i(decodeString("").intern(), decodeString("").intern());
        // Native modules are loaded before the notification manager and the listeners' onCreate,
        // so code run in those steps can already use them.
        this.loadNativeModules();
        this.createNotificationManager();
        this.dispatchOnCreateEventToListener();
    }

    public void onNotificationManagerCreated() {
        if (mListener != null) {
            mListener.onNotificationManagerCreated();
        }
    }

    /**
     * Must run before any crash that should be captured: it initialises ACRA and then replaces its
     * sender with CrashLogSender, so reports go to the local file instead of ACRA's configured
     * sender.
     */
    @Override
    public void onPrecreate() {
        ACRA.init(mApp);
        CrashLogSender sender = new CrashLogSender();
        ACRA.getErrorReporter().setReportSender(sender);
    }

    /**
     * Only forwards to listeners; loaded modules and the notification manager are left in place.
     */
    @Override
    public void onTerminate() {
        this.dispatchOnTerminateEventToListener();
    }

    /**
     * Only changes which class the next createNotificationManager call will look up by name.
     */
    @Override
    public void setNotificationManagerFactoryName(String name) {
        mNotificationManagerFactoryName = name;
    }
}
