package com.velmenex.mobile;

import android.content.res.AssetManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the native game engine's JNI entry points (the engine library can't be had here).
 * It loads no library: loadNativeApp hands out a new handle, and every call is kept in
 * {@link #calls} as "name handle args..." so that a test or the start can read what the engine
 * was told.
 */
public final class NativeApp {

    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    private static long sNextHandle = 1;

    private NativeApp() {
    }

    private static void record(String name, long handle, Object... args) {
        StringBuilder line = new StringBuilder(name).append(' ').append(handle);
        for (Object arg : args) {
            line.append(' ').append(arg);
        }
        calls.add(line.toString());
    }

    public static void load(String[] dirs, String[] libs) {
        calls.add("load " + (libs == null ? 0 : libs.length));
    }

    public static synchronized long loadNativeApp(String libPath, String funcName,
            NativeActivity activity, NativeView view, String internalDir, String externalDir,
            int sdk, AssetManager assets) {
        long handle = sNextHandle++;
        record("loadNativeApp", handle, libPath, sdk);
        return handle;
    }

    public static void unloadNativeApp(long handle) {
        record("unloadNativeApp", handle);
    }

    public static void onStartNative(long handle) {
        record("onStartNative", handle);
    }

    public static void onResumeNative(long handle) {
        record("onResumeNative", handle);
    }

    public static void onPauseNative(long handle) {
        record("onPauseNative", handle);
    }

    public static void onStopNative(long handle) {
        record("onStopNative", handle);
    }

    public static void onConfigurationChangedNative(long handle) {
        record("onConfigurationChangedNative", handle);
    }

    public static void onLowMemoryNative(long handle) {
        record("onLowMemoryNative", handle);
    }

    public static void onNewIntentNative(long handle) {
        record("onNewIntentNative", handle);
    }

    public static void onNetworkConnectivityChanged(long handle, boolean online, int type) {
        record("onNetworkConnectivityChanged", handle, online, type);
    }

    public static void onHeadsetStateChanged(long handle, String state, int microphone,
            int hasMicrophone) {
        record("onHeadsetStateChanged", handle, state, microphone, hasMicrophone);
    }

    public static void processWorksNative(long handle) {
        record("processWorksNative", handle);
    }

    public static void onMessageBoxButtonClickedNative(long handle, int boxId, int button) {
        record("onMessageBoxButtonClickedNative", handle, boxId, button);
    }
}
