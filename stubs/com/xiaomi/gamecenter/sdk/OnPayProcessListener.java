package com.xiaomi.gamecenter.sdk;

/** Stand-in for the game-center SDK (which can't be had here): told how a payment ended. */
public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
