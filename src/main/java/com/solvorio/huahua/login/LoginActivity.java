/*
 * Login screen that checks that the account and password fields are filled, hands them to the
 * shared LoginUtils, and on success posts LoginSucEvent and opens MainActivity. While alive, the
 * activity is registered on EventBus and as LoginUtils' login listener, and onDestroy removes
 * both. A RegisterSucEvent posted by the registration flow finishes this screen so it does not
 * stay behind MainActivity.
 */
package com.solvorio.huahua.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.bmob.v3.exception.BmobException;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvorio.huahua.MainActivity;
import com.solvorio.huahua.R;
import com.solvorio.huahua.bean.MyUser;
import com.solvorio.huahua.event.LoginSucEvent;
import com.solvorio.huahua.event.RegisterSucEvent;
import com.solvorio.huahua.utils.LoginUtils;
import com.solvorio.huahua.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/login/login")
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText etAccount;
    private EditText etPwd;
    private TextView tvLogin;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Paired with the unregister in onDestroy; it lets onEvent receive RegisterSucEvent while
        // this screen sits under the registration pages.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        findViewById(R.id.tv_protocol).setOnClickListener(this);
        findViewById(R.id.tv_go_register).setOnClickListener(this);
        etAccount = findViewById(R.id.et_account);
        etPwd = findViewById(R.id.et_pwd);
        tvLogin = findViewById(R.id.tv_login);
        tvLogin.setOnClickListener(this);
        // The login result arrives through this listener rather than from the login call itself,
        // so the listener has to be in place before the button is tapped.
        LoginUtils.getInstance().setOnLoginListener(new LoginUtils.OnLoginListener() {
            @Override
            public void onSuc(MyUser userInfo) {
                //登录成功，跳转首页
                EventBus.getDefault().post(new LoginSucEvent());
                Intent intent = new Intent(LoginActivity.this,MainActivity.class);
                startActivity(intent);
                // Finishing removes the login screen, so Back from MainActivity does not return to
                // it.
                finish();
            }

            @Override
            public void onError(BmobException e) {
                //登录失败toast
                ToastUtils.showSort("登录失败，请检查信息后重新登录",LoginActivity.this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.tv_protocol:
                //查看协议
                startActivity(new Intent(this, ProtocolActivity.class));
                break;
            case R.id.tv_go_register:
                //免费注册
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_login:
                //登录
                goLogin();
                break;
        }
    }

    private void goLogin() {
        String account = etAccount.getText().toString();
        String pwd = etPwd.getText().toString();
        //实现登录逻辑
        if(TextUtils.isEmpty(account)){
            ToastUtils.showSort("一定要填写用户名哦，亲～",this);
            return;
        }
        if(TextUtils.isEmpty(pwd)){
            ToastUtils.showSort("你忘了填写密码了，亲～",this);
            return;
        }
        LoginUtils.getInstance().login(account,pwd,this);
    }

    @Subscribe
    public void onEvent(RegisterSucEvent event){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears the listener on the shared LoginUtils so a login result arriving later does not
        // call back into this destroyed activity.
        LoginUtils.getInstance().setOnLoginListener(null);
    }
}
