package com.solvorio.huahua;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvorio.huahua.utils.LoginUtils;

/**
 * Start screen: a logged-in user goes to the home screen, anyone else to the login screen.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (LoginUtils.getInstance().isLogin()) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            ARouter.getInstance().build("/login/login").navigation();
        }
        finish();
    }
}
