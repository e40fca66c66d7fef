package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

/** Stand-in for the game-center SDK (which can't be had here): told how a login or logout ended. */
public interface OnLoginProcessListener {
    void finishLoginProcess(int code, MiAccountInfo info);
}
