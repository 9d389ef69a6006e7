/*
 * Second registration step: it takes the user name and password passed from RegisterActivity, lets
 * the user pick an avatar from the gallery and a birth date, then registers the account. On submit
 * it first uploads the avatar with BmobFile. Once the upload succeeds, it builds a MyUser with the
 * file's URL and calls LoginUtils.register. The register listener set in initView closes the
 * progress dialog and either posts RegisterSucEvent and opens MainActivity, or shows an error
 * toast. localPath and dateStr are filled by the picker callbacks, and both must be set before
 * registration goes ahead.
 */
package com.solvorio.huahua.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UploadFileListener;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.solvorio.huahua.MainActivity;
import com.solvorio.huahua.R;
import com.solvorio.huahua.bean.MyUser;
import com.solvorio.huahua.event.RegisterSucEvent;
import com.solvorio.huahua.utils.DateUtils;
import com.solvorio.huahua.utils.LoginUtils;
import com.solvorio.huahua.utils.ProgressDialog;
import com.solvorio.huahua.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Register2Activity extends AppCompatActivity implements View.OnClickListener {

    private RoundedImageView rivAvatar;
    private TextView tvBirthDate;
    private TextView tvRegister;
    /**
     * Both come from the "UserName" and "Password" extras set by RegisterActivity and are not
     * checked again here.
     */
    private String userName;
    private String password;
    /**
     * Set only by the date picker callback; it stays empty until a date is confirmed, and while
     * empty goRegister stops early.
     */
    private String dateStr;
    /**
     * Compressed path of the chosen avatar, set in onActivityResult; it stays empty until a
     * picture is chosen.
     */
    private String localPath;
    /**
     * A new dialog is created on each submit; callbacks check that it is non-null and still
     * showing before dismissing it.
     */
    private AlertDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register2);
        userName = getIntent().getStringExtra("UserName");
        password = getIntent().getStringExtra("Password");
        initView();
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        rivAvatar = findViewById(R.id.riv_avatar);
        rivAvatar.setOnClickListener(this);
        tvBirthDate = findViewById(R.id.tv_birthdate);
        tvBirthDate.setOnClickListener(this);
        tvRegister = findViewById(R.id.tv_register);
        tvRegister.setOnClickListener(this);
        // The register outcome is delivered here after the upload callback calls register, so the
        // dialog opened in goRegister is closed here on both success and failure.
        LoginUtils.getInstance().setOnRegisterListener(new LoginUtils.OnRegisterListener() {
            @Override
            public void onSuc(MyUser userInfo) {
                if(dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
                //发送注册成功事件
                EventBus.getDefault().post(new RegisterSucEvent());
                //注册成功，到首页
                ToastUtils.showSort("注册成功，亲~",Register2Activity.this);
                Intent intent = new Intent(Register2Activity.this, MainActivity.class);
                // With CLEAR_TOP, if MainActivity is already in the task, the activities above it
                // are cleared rather than left beneath the new screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(BmobException e) {
                if(dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
                ToastUtils.showSort("注册出错,请重新尝试",Register2Activity.this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.iv_back:
                finish();
                break;
            case R.id.riv_avatar:
                //选择头像
                chooseAvatar();
                break;
            case R.id.tv_birthdate:
                //选择生日
                chooseDate();
                break;
            case R.id.tv_register:
                //立即注册
                goRegister();
                break;
        }
    }

    private void goRegister() {
        // The dialog is shown before validation, so each failed check has to dismiss it before
        // returning.
        dialog = ProgressDialog.getInstance().create(this);
        dialog.show();
        //先校验信息是否填写完整
        if(TextUtils.isEmpty(localPath)){
            dialog.dismiss();
            ToastUtils.showSort("请选择头像",this);
            return;
        }
        if(TextUtils.isEmpty(dateStr)){
            dialog.dismiss();
            ToastUtils.showSort("请选择出生日期",this);
            return;
        }
        //当信息填写完整----》先将用户头像信息上传至bmob后台,得到返回后的全路径
        final BmobFile imgFile = new BmobFile(new File(localPath));
        imgFile.uploadblock(new UploadFileListener() {
            @Override
            public void done(BmobException e) {//返回的e == null，说明文件上传至云端成功
                if(e == null){
                    //当图片上传成功，将所有信息作为用户信息注册至bmob用户表
                    MyUser userInfo = new MyUser();
                    userInfo.setUsername(userName);
                    userInfo.setPassword(password);
                    userInfo.setAvatar(imgFile.getFileUrl());
                    userInfo.setBirthdate(dateStr);
                    // The intro starts as an empty string rather than being left unset.
                    userInfo.setIntro("");

                    //调用注册
                    LoginUtils.getInstance().register(userInfo,Register2Activity.this);

                }else{
                    if(dialog != null && dialog.isShowing()){
                        dialog.dismiss();
                    }
                    ToastUtils.showSort("注册出错,请重新尝试",Register2Activity.this);
                }
            }
        });

    }

    private void chooseAvatar() {
        // Single selection with compression; request code 188 must match the case in
        // onActivityResult.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())//加载图片选择器
                .selectionMode(1)//单选模式
                .compress(true)//压缩
                .cropCompressQuality(75)//质量
                .forResult(188);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case 188:
                    List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
                    // Takes the first selection, the only one in single mode, and uses its
                    // compressed path because compress(true) was requested.
                    localPath = medias.get(0).getCompressPath();
                    //显示头像
                    Picasso.with(this).load(new File(localPath)).centerCrop().fit().into(rivAvatar);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the register callback from the shared LoginUtils so a late result does not
        // reach this destroyed activity.
        LoginUtils.getInstance().setOnRegisterListener(null);
    }

    private void chooseDate() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        Calendar date = Calendar.getInstance();
        // Calendar months are zero-based, so this preselects 1 February 2000; the allowed range
        // below runs from 1 January 1900 to today.
        date.set(2000,1,1);
        startDate.set(1900,0,1);
        // Setting year, month and day from endDate's own fields leaves it at the current date, so
        // today is the latest day that can be picked.
        endDate.set(endDate.get(Calendar.YEAR),endDate.get(Calendar.MONTH),endDate.get(Calendar.DATE));

        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Stores the formatted date for validation and registration, and shows the same
                // text in the field.
                dateStr = DateUtils.getDateStr(date);
                tvBirthDate.setText(DateUtils.getDateStr(date));
            }
        })
                .setType(new boolean []{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确认")
                .setTitleSize(16)
                .setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                .setTitleText("选择出生日期")
                .setOutSideCancelable(false)
                .isCyclic(true)
                .setTitleColor(ContextCompat.getColor(this,R.color.mainColor))
                .setSubmitColor(Color.BLUE)
                .setCancelColor(Color.BLUE)
                .setTitleBgColor(Color.parseColor("#ffffff"))
                .setBgColor(Color.parseColor("#ffffff"))
                .setRangDate(startDate,endDate)
                .setLabel("年","月","日","时","分","秒")
                .isCenterLabel(false)
                .isDialog(false)
                .setDate(date)
                .build();
        pvTime.show();
    }
}
