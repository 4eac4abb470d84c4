package com.zeus.core.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public class AppUtils {

    /**
     * True when this process is the app's main one, named as the package.
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                // Needs an exact match, so a process named like "package:remote" is not main. If
                // no entry has this pid, the result is false.
                return context.getPackageName().equals(info.processName);
            }
        }
        return false;
    }
}
