/*
 * Shows the signed-in user's name, intro and avatar and routes to the screens that change them.
 * Profile data is read once from LoginUtils when the view is built. Later changes arrive as
 * EventBus events from the edit screens, so the activity registers in onCreate and unregisters in
 * onDestroy. Avatar changes are handled here: an image is picked, uploaded to Bmob, and its URL
 * saved on the user record. Logging out or a successful password reset both close this screen.
 */
package com.solvorio.huahua.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;
import cn.bmob.v3.listener.UploadFileListener;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvorio.huahua.R;
import com.solvorio.huahua.bean.MyUser;
import com.solvorio.huahua.event.EditAvatarSucEvent;
import com.solvorio.huahua.event.EditUserIntroSucEvent;
import com.solvorio.huahua.event.EditUserNameSucEvent;
import com.solvorio.huahua.event.LogoutSucEvent;
import com.solvorio.huahua.event.ResetPwdSucEvent;
import com.solvorio.huahua.utils.LoginUtils;
import com.solvorio.huahua.utils.ProgressDialog;
import com.solvorio.huahua.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/setting/setting")
public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tvName, tvIntro;
    private RoundedImageView rivAvatar;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // Registered before initView, so this activity is subscribed before any edit screen can be
        // opened from it.
        EventBus.getDefault().register(this);

        initView();

    }

    private void initView() {
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("设置");

        LinearLayout llUserName = findViewById(R.id.ll_username);
        llUserName.setOnClickListener(this);

        LinearLayout llIntro = findViewById(R.id.ll_intro);
        llIntro.setOnClickListener(this);

        LinearLayout llResetPwd = findViewById(R.id.ll_reset_pwd);
        llResetPwd.setOnClickListener(this);

        tvName = findViewById(R.id.tv_name);
        tvIntro = findViewById(R.id.tv_intro);
        rivAvatar = findViewById(R.id.riv_avatar);
        rivAvatar.setOnClickListener(this);

        TextView tvLogout= findViewById(R.id.tv_logout);
        tvLogout.setOnClickListener(this);

        getData();

    }

    /**
     * Fills the labels and avatar from the current user held by LoginUtils. It runs only once, so
     * later edits reach the screen through the event handlers below.
     */
    private void getData() {
        MyUser user = LoginUtils.getInstance().getUser();
        String name = user.getUsername();
        String intro = user.getIntro();
        String imgUrl = user.getAvatar();
        tvName.setText(name);
        tvIntro.setText(intro);
        Picasso.with(this).load(imgUrl).centerCrop().fit().into(rivAvatar);
    }

    @Override
    public void onClick(View v) {
        // One listener serves every clickable view and dispatches by view id. The password screen
        // is opened by route directly, while the other entries go through helper methods.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_username:
                goUserName();
                break;
            case R.id.ll_intro:
                goIntro();
                break;
            case R.id.ll_reset_pwd:
                ARouter.getInstance().build("/setting/resetpwd").navigation();
                break;
            case R.id.riv_avatar:
                goAvatar();
                break;
            case R.id.tv_logout:
                goLogout();
                break;
        }
    }

    private void goLogout() {
        // The session is cleared first, then LogoutSucEvent informs subscribers, and the login
        // route opens before this screen finishes.
        BmobUser.logOut();
        EventBus.getDefault().post(new LogoutSucEvent());
        ARouter.getInstance().build("/login/login").navigation();
        finish();
    }

    /**
     * 编辑头像
     */
    private void goAvatar() {
        // Opens the gallery for images only, with selectionMode(1), compression on and a crop
        // compression quality of 75. Request code 188 must match the case in onActivityResult.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(1)
                .compress(true)
                .cropCompressQuality(75)
                .forResult(188);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick returns a different result code and is skipped, which leaves the avatar
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                    // Only the first picked item is used, and its compressed copy is the file that
                    // gets uploaded.
                    String path = localMedias.get(0).getCompressPath();//更新到界面的时候使用压缩图
                    updateAvatar(path);
                    break;
            }
        }

    }

    private void updateAvatar(String path) {
        // The dialog is dismissed when the upload fails, or in the inner update callback, when the
        // profile update returns, whether or not it fails.
        final AlertDialog dialog = ProgressDialog.getInstance().create(this);
        dialog.show();
        final BmobFile file = new BmobFile(new File(path));
        // uploadblock is asynchronous, and the file URL is read from file only after done reports
        // no error.
        file.uploadblock(new UploadFileListener() {
            @Override
            public void done(BmobException e) {
                if (e == null) {
                    final String url = file.getFileUrl();
                    // The new image is shown as soon as the upload succeeds, before the profile
                    // update below has confirmed.
                    Picasso.with(SettingActivity.this).load(url).centerCrop().fit().into(rivAvatar);
                    // A fresh MyUser carrying only the avatar URL is saved to the current user's
                    // record by objectId, the same partial update that the intro and password
                    // screens use.
                    MyUser user = new MyUser();
                    user.setAvatar(url);
                    user.update(LoginUtils.getInstance().getUser().getObjectId(), new UpdateListener() {
                        @Override
                        public void done(BmobException err) {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            if (err == null) {
                                // EditAvatarSucEvent is posted only when the record update
                                // succeeds; this activity has no handler for it.
                                EventBus.getDefault().post(new EditAvatarSucEvent(url));
                            } else {
                                System.out.println("errMsg---" + err.getMessage());
                            }

                        }
                    });

                } else {
                    // A failed upload skips the profile update entirely.
                    dialog.dismiss();
                    ToastUtils.showSort("头像上传失败，请稍后重试", SettingActivity.this);
                }
            }
        });
    }

    private void goIntro() {
        ARouter.getInstance().build("/setting/intro").navigation();
    }

    private void goUserName() {
        ARouter.getInstance().build("/setting/username").navigation();
    }

    @Subscribe
    public void onEvent(EditUserNameSucEvent event) {
        // The name is set from the event rather than re-read from LoginUtils.
        tvName.setText(event.userName);
    }

    @Subscribe
    public void onEvent(EditUserIntroSucEvent event) {
        tvIntro.setText(event.intro);
    }

    @Subscribe
    public void onEvent(ResetPwdSucEvent event){
        // ResetPwdActivity logs out and opens the login screen on success, so this screen closes
        // rather than keep showing the old session.
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreate, so EventBus holds no reference to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);

    }
}
