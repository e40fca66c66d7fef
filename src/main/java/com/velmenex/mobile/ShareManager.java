package com.velmenex.mobile;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * A share back end, made by a {@link ShareManagerFactory}. Each share returns its id, and the
 * {@link Listener} hears how the share with that id ended.
 */
public interface ShareManager {

    class Post {
        public String title;
        public String titleURL;
        public String image;
        public String targetURL;
        public String content;
    }

    interface Listener {
        void onShareComplete(Activity activity, ShareManager manager, int id);

        void onShareError(Activity activity, ShareManager manager, int id);

        void onShareCancel(Activity activity, ShareManager manager, int id);
    }

    int getFeatures();

    String getName();

    void setAppName(int id);

    void setAppIcon(int id);

    int share(String text, Bitmap bmp);

    int share(String text, String imagePath);

    int share(Post post);

    void setListener(Listener listener);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
