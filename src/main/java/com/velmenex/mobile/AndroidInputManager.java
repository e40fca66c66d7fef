package com.velmenex.mobile;

/**
 * The input manager of a NativeActivity, whose NativeView hands its events to the engine.
 */
public class AndroidInputManager implements InputManager {

    private final NativeActivity mActivity;

    public AndroidInputManager(NativeActivity activity) {
        mActivity = activity;
    }
}
