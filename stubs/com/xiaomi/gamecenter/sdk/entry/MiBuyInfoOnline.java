package com.xiaomi.gamecenter.sdk.entry;

/**
 * Stand-in for the game-center SDK (which can't be had here): a recharge of the platform's
 * currency. It reads itself as "cpOrderId cpUserInfo miBi".
 */
public class MiBuyInfoOnline {
    private String mCpOrderId, mCpUserInfo;
    private int mMiBi;

    public void setCpOrderId(String cpOrderId) {
        mCpOrderId = cpOrderId;
    }

    public void setCpUserInfo(String cpUserInfo) {
        mCpUserInfo = cpUserInfo;
    }

    public void setMiBi(int miBi) {
        mMiBi = miBi;
    }

    @Override
    public String toString() {
        return mCpOrderId + " " + mCpUserInfo + " " + mMiBi;
    }
}
