package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOnline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the game-center SDK's sign-in and billing service (the SDK can't be had here).
 * It shows no UI and answers each request at once. Login succeeds, once initialised, with an
 * account made from the app id; logout always succeeds. A payment is never made: it answers
 * cancelled, or failed when nobody is signed in or there is nothing to charge. Only a test's own
 * call to {@link #answerNext(int)} stands for the user's choice in the SDK's own screens (paid,
 * cancelled, ...) for the next login or payment. Every request is kept in {@link #calls} as
 * "name args..." so that a test can read what the service was asked.
 */
public final class MiCommplatform {

    public static final int LOGIN_SUCCESS = 0, LOGIN_FAILED = -102, LOGOUT_SUCCESS = -104;
    public static final int PAY_SUCCESS = 0, PAY_FAILED = -18003, PAY_CANCELLED = -18004;

    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    private static final MiCommplatform sInstance = new MiCommplatform();

    private MiAppInfo mAppInfo;
    private MiAccountInfo mAccount;
    private Integer mNextAnswer;

    private MiCommplatform() {
    }

    public static void Init(Context context, MiAppInfo appInfo) {
        calls.add("Init " + appInfo.getAppId());
        sInstance.mAppInfo = appInfo;
        sInstance.mAccount = null;
        sInstance.mNextAnswer = null;
    }

    public static MiCommplatform getInstance() {
        return sInstance;
    }

    /** For tests only: the next login or payment ends with this code. */
    public static void answerNext(int code) {
        sInstance.mNextAnswer = code;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        calls.add("miLogin");
        if (listener == null) {
            return;
        }
        int code = answer(mAppInfo == null ? LOGIN_FAILED : LOGIN_SUCCESS);
        mAccount = null;
        if (code == LOGIN_SUCCESS) {
            long uid = mAppInfo.getAppId().hashCode() & 0xffffffffL;
            mAccount = new MiAccountInfo(uid, UUID.randomUUID().toString(), "player" + uid);
        }
        listener.finishLoginProcess(code, mAccount);
    }

    public void miLogout(OnLoginProcessListener listener) {
        calls.add("miLogout");
        mAccount = null;
        if (listener != null) {
            listener.finishLoginProcess(LOGOUT_SUCCESS, null);
        }
    }

    public boolean canOpenEntrancePage() {
        return mAppInfo != null;
    }

    public void miUniPay(Activity activity, MiBuyInfo info, OnPayProcessListener listener) {
        calls.add("miUniPay " + info);
        listener.finishPayProcess(answer(mAccount == null || !info.isValid() ? PAY_FAILED : PAY_CANCELLED));
    }

    public void miUniPayOnline(Activity activity, MiBuyInfoOnline info, Bundle extras,
            OnPayProcessListener listener) {
        calls.add("miUniPayOnline " + info + " " + extras);
        listener.finishPayProcess(answer(mAccount == null ? PAY_FAILED : PAY_CANCELLED));
    }

    private int answer(int own) {
        Integer next = mNextAnswer;
        mNextAnswer = null;
        return next != null ? next : own;
    }
}
