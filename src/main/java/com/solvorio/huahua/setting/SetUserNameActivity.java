/*
 * Edits the signed-in user's name. An empty name is rejected with a toast. Otherwise the name is
 * set on the user object from LoginUtils and saved to Bmob, and on success an EditUserNameSucEvent
 * with the new name is posted before the screen closes.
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
import com.solvorio.huahua.event.EditUserNameSucEvent;
import com.solvorio.huahua.utils.LoginUtils;
import com.solvorio.huahua.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/setting/username")
public class SetUserNameActivity extends AppCompatActivity {

    private EditText etName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_username);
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
        tvTitle.setText("编辑用户姓名");

        TextView tvSave = findViewById(R.id.tv_right_title);
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setText("保存");
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        etName = findViewById(R.id.et_name);

    }

    /**
     * The text is held in a final local so that the asynchronous callback reports the value that
     * was sent, even if the field changes in the meantime.
     */
    private void save() {
        final String username = etName.getText().toString();
        if (TextUtils.isEmpty(username)) {
            ToastUtils.showSort("记得填写你心仪的用户名称哦", this);
        } else {
            // Unlike the intro and password screens, this edits the object LoginUtils returns and
            // calls update() with no id, relying on that object's own objectId.
            final MyUser user = LoginUtils.getInstance().getUser();
            user.setUsername(username);
            user.update(new UpdateListener() {
                @Override
                public void done(BmobException e) {
                    // On error nothing is posted and the activity stays open, so SettingActivity's
                    // name label keeps its old value.
                    if (e == null) {
                        EventBus.getDefault().post(new EditUserNameSucEvent(username));
                        ToastUtils.showSort("用户名称修改成功",SetUserNameActivity.this);
                        finish();
                    }
                }
            });
        }


    }

}
