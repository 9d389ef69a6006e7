/*
 * Edits the signed-in user's intro text. Saving rejects an empty field; otherwise it writes just
 * the intro to the user's Bmob record by object id. When the server confirms, an
 * EditUserIntroSucEvent carrying the new text is posted, a toast is shown and the screen closes.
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
import com.solvorio.huahua.R;
import com.solvorio.huahua.bean.MyUser;
import com.solvorio.huahua.event.EditUserIntroSucEvent;
import com.solvorio.huahua.utils.LoginUtils;
import com.solvorio.huahua.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/setting/intro")
public class SetUserIntroActivity extends AppCompatActivity {

    private EditText etIntro;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_userintro);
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
        tvTitle.setText("编辑用户简介");

        TextView tvSave = findViewById(R.id.tv_right_title);
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setText("保存");
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goSave();
            }
        });

        etIntro = findViewById(R.id.et_intro);
    }

    private void goSave() {
        // Declared final so the anonymous callback below can pass the same text into the event.
        final String intro = etIntro.getText().toString();
        if (TextUtils.isEmpty(intro)) {
            ToastUtils.showSort("给自己填写个新的用户简介呗，亲！", this);
        } else {
            // Only the intro is set on this new object, so it is the only value this update
            // carries for the record whose objectId comes from LoginUtils.
            MyUser user = new MyUser();
            user.setIntro(intro);
            user.update(LoginUtils.getInstance().getUser().getObjectId(), new UpdateListener() {
                @Override
                public void done(BmobException e) {
                    if (e == null) {
                        // SettingActivity subscribes to this event and copies the text into its
                        // intro label, so it refreshes without reloading the user. A failed update
                        // posts nothing and keeps this screen open.
                        EventBus.getDefault().post(new EditUserIntroSucEvent(intro));
                        ToastUtils.showSort("用户简介修改成功!",SetUserIntroActivity.this);
                        finish();
                    }
                }
            });
        }


    }
}
