/*
 * Reacts to two broadcasts: an opened push notification launches the splash screen, and an install
 * action logs a line and records the current time in a static field.
 */
package com.solvorio.huahua.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solvorio.huahua.SplashActivity;

public class MyReceiver extends BroadcastReceiver {
    private static long firstTimePos, secondTimePos;

    @Override
    public void onReceive(Context context, Intent intent) {
        context.getPackageManager();
        if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            // 推送通知被点击时打开启动页
            Intent launchIntent = new Intent(context, SplashActivity.class);
            // NEW_TASK is required to start an activity from a receiver's non-activity context,
            // and CLEAR_TOP removes any activities above an existing splash instance.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(launchIntent);

        }


        if (intent.getAction().equals("com.boboyu.baobao.install")) {
            System.out.println("download------" + "开始下载");
            firstTimePos = System.currentTimeMillis();
        }
    }
}
