package com.xiaomi.gamecenter.sdk.entry;

/** Stand-in for the game-center SDK (which can't be had here): the signed-in account. */
public class MiAccountInfo {
    private final long mUid;
    private final String mSessionId, mNikename;

    public MiAccountInfo(long uid, String sessionId, String nikename) {
        mUid = uid;
        mSessionId = sessionId;
        mNikename = nikename;
    }

    public long getUid() {
        return mUid;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public String getNikename() {
        return mNikename;
    }
}
