package com.velmenex.mobile;

import android.app.Activity;

public class ShareSDKShareManagerFactory extends ShareManagerFactory {

    @Override
    public ShareManager create(Activity activity) {
        return new ShareSDKShareManager(activity);
    }
}
