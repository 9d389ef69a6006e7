/*
 * Reports whether the device runs Android 6.0 (API 23) or later.
 */
package com.solvorio.huahua.utils;

import android.os.Build;

public class PermissionUtils {
    public static boolean afterM(){
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            return true;
        }
        return false;
    }
}
