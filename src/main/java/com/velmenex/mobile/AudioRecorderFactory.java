package com.velmenex.mobile;

import android.app.Activity;

/**
 * Makes the audio recorder for an activity.
 */
public abstract class AudioRecorderFactory {

    public abstract AudioRecorder create(Activity activity);
}
