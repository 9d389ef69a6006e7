/*
 * Gives the pixel width of the default display, read through the WindowManager service.
 */
package com.solvorio.huahua.utils;

import android.content.Context;
import android.view.WindowManager;

public class ScreenUtils {
    public static int getScrWidth(Context context){
        WindowManager windowManager= (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay().getWidth();
    }
}
