package com.velmenex.mobile;

import android.app.Activity;

/**
 * Makes the image picker for an activity.
 */
public abstract class ImagePickerFactory {

    abstract ImagePicker create(Activity activity);
}
