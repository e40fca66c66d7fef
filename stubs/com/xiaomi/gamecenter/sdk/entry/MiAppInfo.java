package com.xiaomi.gamecenter.sdk.entry;

/** Stand-in for the game-center SDK (which can't be had here): the app's id and key. */
public class MiAppInfo {
    private String mAppId = "", mAppKey = "";

    public void setAppId(String appId) {
        mAppId = appId;
    }

    public void setAppKey(String appKey) {
        mAppKey = appKey;
    }

    public String getAppId() {
        return mAppId;
    }
}
