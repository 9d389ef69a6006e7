/*
 * Shared factory for the modal loading dialog that LoginUtils shows during login. It keeps one
 * factory instance, but each create call builds a new dialog.
 */
package com.solvorio.huahua.utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.solvorio.huahua.R;

public class ProgressDialog {
    private static ProgressDialog instance;
    private ProgressDialog(){}
    public static ProgressDialog getInstance(){
        if (instance==null){
            instance=new ProgressDialog();
        }
        return instance;
    }
    public AlertDialog create(Context context){
        AlertDialog.Builder builder=new AlertDialog.Builder(context,R.style.AlertDialog);
        builder.setView(R.layout.dialog_progress);
        AlertDialog dialog=builder.create();
        // Blocks dismissal by tapping outside, so the spinner stays until code dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
