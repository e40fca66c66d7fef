package com.example.verify;

import android.app.Activity;
import android.view.View;

import app.ui.Global;

/**
 * Asks the module for its soft info by hand, for the activity of the clicked view.
 */
public class Test {
    public void handleClick(View view) {
        Global.Call((Activity) view.getContext());
    }
}
