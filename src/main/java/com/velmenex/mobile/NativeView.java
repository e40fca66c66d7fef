package com.velmenex.mobile;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * The view the engine draws into. It takes the focus and hands key, touch and joystick events
 * to its NativeActivity, which passes them on to the engine.
 */
public class NativeView extends View {

    private NativeActivity mActivity;

    public NativeView(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setActivity(NativeActivity activity) {
        mActivity = activity;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return onKey(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return onKey(event);
    }

    private boolean onKey(KeyEvent event) {
        if (mActivity == null) {
            return false;
        }
        mActivity.onNativeKeyEvent(event);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return onMotion(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return onMotion(event);
    }

    private boolean onMotion(MotionEvent event) {
        if (mActivity == null) {
            return false;
        }
        mActivity.onNativeMotionEvent(event);
        return true;
    }
}
