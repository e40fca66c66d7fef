package com.xiaomi.gamecenter.sdk.entry;

/**
 * Stand-in for the game-center SDK (which can't be had here): what to buy. It reads itself as
 * "amount count cpOrderId productCode cpUserInfo".
 */
public class MiBuyInfo {
    private int mAmount, mCount;
    private String mCpOrderId, mProductCode, mCpUserInfo;

    public void setAmount(int amount) {
        mAmount = amount;
    }

    public void setCount(int count) {
        mCount = count;
    }

    public void setCpOrderId(String cpOrderId) {
        mCpOrderId = cpOrderId;
    }

    public void setProductCode(String productCode) {
        mProductCode = productCode;
    }

    public void setCpUserInfo(String cpUserInfo) {
        mCpUserInfo = cpUserInfo;
    }

    /** Whether there is anything to charge: an amount, or a product whose price the platform knows. */
    public boolean isValid() {
        return mAmount > 0 || (mProductCode != null && !mProductCode.isEmpty());
    }

    @Override
    public String toString() {
        return mAmount + " " + mCount + " " + mCpOrderId + " " + mProductCode + " " + mCpUserInfo;
    }
}
