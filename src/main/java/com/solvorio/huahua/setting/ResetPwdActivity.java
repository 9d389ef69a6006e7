/*
 * Lets the signed-in user set a new password by typing it twice. On save, both fields must be
 * non-empty and equal, and the password is then written to the user's Bmob record by object id. On
 * success a ResetPwdSucEvent is posted, the session is logged out and the login screen opens, so
 * the user must sign in again with the new password.
 */
package com.solvorio.huahua.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvorio.huahua.R;
import com.solvorio.huahua.bean.MyUser;
import com.solvorio.huahua.event.ResetPwdSucEvent;
import com.solvorio.huahua.utils.LoginUtils;
import com.solvorio.huahua.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/setting/resetpwd")
public class ResetPwdActivity extends AppCompatActivity {

    private EditText etNewPwd;
    private EditText etNewRepwd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpwd);

        initView();

    }

    private void initView() {

        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("重置密码");

        etNewPwd = findViewById(R.id.et_new_pwd);
        etNewRepwd = findViewById(R.id.et_new_repwd);

        TextView tvSave = findViewById(R.id.tv_right_title);
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goSave();
            }
        });


    }

    /**
     * The empty check runs first, so two blank fields are reported as empty rather than passing
     * the equality test.
     */
    private void goSave() {
        final String pwd = etNewPwd.getText().toString();
        String repwd = etNewRepwd.getText().toString();
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(repwd)) {
            ToastUtils.showSort("请检查填写的内容，不能为空哦，亲！", this);
        } else if (TextUtils.equals(pwd, repwd)) {
            // A fresh MyUser with only the password set acts as a partial update, applied to the
            // record whose objectId comes from the current user.
            MyUser user = new MyUser();
            user.setPassword(pwd);
            user.update(LoginUtils.getInstance().getUser().getObjectId(), new UpdateListener() {
                @Override
                public void done(BmobException e) {
                    // Only success is handled here; on a non-null error the activity stays open
                    // and shows no message.
                    if (e == null) {
                        ToastUtils.showSort("密码修改成功", ResetPwdActivity.this);
                        // This is posted before logging out so that the open SettingActivity,
                        // which subscribes to this event, closes itself instead of staying on the
                        // back stack.
                        EventBus.getDefault().post(new ResetPwdSucEvent());
                        LoginUtils.getInstance().getUser();
                        MyUser.logOut();
                        ARouter.getInstance().build("/login/login").navigation();
                        finish();
                    }
                }
            });
        } else {
            ToastUtils.showSort("两次填写的密码不一样，请检查后重新填写！", this);
        }
    }

}
