package com.velmenex.mobile;

import android.app.Activity;

/**
 * Picks an image from the gallery or the camera, made by an {@link ImagePickerFactory}.
 */
public interface ImagePicker {

    class Config {
        /** Where the picked image goes; empty for a new file of the picker's own. */
        public String path;
        /** Bit 2 takes a photo with the camera; else the gallery. */
        public int source;
        public boolean cropEnabled;
        public int cropWidth;
        public int cropHeight;
    }

    interface Listener {
        void onPickComplete(Activity activity, ImagePicker picker, String path);

        void onPickError(Activity activity, ImagePicker picker);
    }

    int getFeatures();

    String getName();

    void setListener(Listener listener);

    boolean pick(Config config);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
