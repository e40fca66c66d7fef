/*
 * Returns the device's hardware serial number, and falls back to the older Build.SERIAL field when
 * the platform refuses the call with a SecurityException.
 */
package com.velmenex.mobile.util;

import android.content.Context;
import android.os.Build;

/**
 * Device identity.
 */
public class CarrierHelper {

    public static String getSerialNumber(Context context) {
        try {
            return Build.getSerial();
        } catch (SecurityException e) {
            return Build.SERIAL;
        }
    }
}
