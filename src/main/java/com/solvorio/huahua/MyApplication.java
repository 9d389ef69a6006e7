/*
 * Runs before any activity of the process, starting ARouter navigation and the Bmob backend with
 * the app key from the string resources.
 */
package com.solvorio.huahua;

import android.app.Application;

import cn.bmob.v3.Bmob;

import com.alibaba.android.arouter.launcher.ARouter;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // ARouter refuses to navigate before init.
        ARouter.init(this);
        Bmob.initialize(this, getString(R.string.bmob_app_key));
    }
}
