package com.velmenex.mobile;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * Makes the share manager for an activity; this one makes a manager that shares nothing.
 */
public class ShareManagerFactory {

    public ShareManager create(Activity activity) {
        return new DefaultShareManager();
    }

    public static class DefaultShareManager implements ShareManager {

        @Override
        public int getFeatures() {
            return 0;
        }

        @Override
        public String getName() {
            return "default";
        }

        @Override
        public void setAppName(int id) {
        }

        @Override
        public void setAppIcon(int id) {
        }

        @Override
        public int share(String text, Bitmap bmp) {
            return -1;
        }

        @Override
        public int share(String text, String imagePath) {
            return -1;
        }

        @Override
        public int share(Post post) {
            return -1;
        }

        @Override
        public void setListener(Listener listener) {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onDestroy() {
        }
    }
}
