/*
 * Shows a short toast. Note that the message comes before the context.
 */
package com.solvorio.huahua.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void showSort(String msg, Context context){
        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
    }
}
