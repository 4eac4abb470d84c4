package com.zeus.core.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

public class DeviceUtils {

    /**
     * Null where the IMEI can't be read: no permission, no telephony, or the system refuses it.
     */
    public static String getIMEI(Context context) {
        try {
            // Without READ_PHONE_STATE the call is skipped and null is returned. getImei needs API
            // 26. Exceptions such as SecurityException are only logged.
            if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei();
            }
        } catch (Exception e) {
            LogUtils.e("DeviceUtils", "[get imei failed] " + e);
        }
        return null;
    }
}
