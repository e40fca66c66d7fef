package com.velmenex.mobile;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the application's meta-data from a Context, as NativeActivity does from itself.
 */
public class MetadataHelper {

    public static String getAppMetaData(Context context, String key, String defaultValue) {
        Bundle data = null;
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            data = ai.metaData;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return (data != null) && (data.containsKey(key)) ? data.get(key).toString() : defaultValue;
    }
}
