package com.velmenex.mobile;

import android.app.Activity;
import android.view.View;

/**
 * Text input through the soft keyboard of an activity's view.
 */
public class AndroidTextInputManager implements TextInputManager {

    private final Activity mActivity;
    private final View mView;

    public AndroidTextInputManager(Activity activity, View view) {
        mActivity = activity;
        mView = view;
    }
}
