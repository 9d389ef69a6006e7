/*
 * First registration step: it reads the user name, password and confirmation, checks them, and
 * passes the name and password to Register2Activity through intent extras. It stays open under the
 * second step and finishes itself when Register2Activity posts RegisterSucEvent, so Back after
 * registering skips it. The EventBus registration in onCreate is paired with the unregister in
 * onDestroy.
 */
package com.solvorio.huahua.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solvorio.huahua.R;
import com.solvorio.huahua.event.RegisterSucEvent;
import com.solvorio.huahua.utils.ProgressDialog;
import com.solvorio.huahua.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText etAccount;
    private EditText etPwd;
    private EditText etCPwd;
    private TextView tvRegister;
    private String userName;
    private String pwd;
    private String cPwd;
    private AlertDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        etAccount = findViewById(R.id.et_account);
        etPwd = findViewById(R.id.et_pwd);
        etCPwd = findViewById(R.id.et_cpwd);
        tvRegister = findViewById(R.id.tv_register);
        tvRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_register:
                //做下一步跳转
                goRegister();
                break;
        }
    }

    private void goRegister() {
        progressDialog = ProgressDialog.getInstance().create(this);
        //这里校验填写的信息是否正确，如果正确，跳转至第二步
        userName = etAccount.getText().toString();
        pwd = etPwd.getText().toString();
        cPwd = etCPwd.getText().toString();

        //相关校验
        if(TextUtils.isEmpty(userName)){
            ToastUtils.showSort("不要忘了填写用户名哦！",this);
            return;
        }
        if(TextUtils.isEmpty(pwd) || TextUtils.isEmpty(cPwd)){
            ToastUtils.showSort("记得填写密码哦，亲！",this);
            return;
        }
        // TextUtils.equals compares the text, so "abc" against "abc" passes while "abc" against
        // "abd" shows the mismatch toast.
        if(!TextUtils.equals(pwd,cPwd)){
            ToastUtils.showSort("两次密码填写不一致，再检查一下，亲～",this);
            return;
        }

        //校验完毕 将用户名和密码传到下一个页面，跳转。
        Intent intent = new Intent(this, Register2Activity.class);
        // The keys "UserName" and "Password" must match those read in Register2Activity.onCreate.
        intent.putExtra("UserName",userName);
        intent.putExtra("Password",pwd);
        // This screen is not finished here, so Back from the second step returns to it with the
        // fields still filled.
        startActivity(intent);
    }

    @Subscribe
    public void onEvnet(RegisterSucEvent event){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
