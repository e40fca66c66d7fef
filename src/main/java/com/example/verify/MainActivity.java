package com.example.verify;

import android.app.Activity;
import android.view.View;

import app.ui.Global;

/**
 * A screen whose button asks the module for its soft info by hand.
 */
public class MainActivity extends Activity {
    public void handleClick(View view) {
        Global.Call((Activity) view.getContext());
    }
}
