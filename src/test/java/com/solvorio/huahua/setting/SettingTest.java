/*
 * Drives the settings screens under Robolectric: each test signs a user up in the local Bmob
 * store, opens SettingActivity, reaches each child screen by a tap and follow, and saves typed
 * text with the title-bar button. It then checks the toast, which screens finish, the labels shown
 * and the stored current user. The password test goes on to check which password still logs in.
 */
package com.solvorio.huahua.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.solvorio.huahua.MainActivity;
import com.solvorio.huahua.R;
import com.solvorio.huahua.bean.MyUser;
import com.solvorio.huahua.login.LoginActivity;
import com.solvorio.huahua.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import cn.bmob.v3.BmobUser;

public class SettingTest extends AppTestBase {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types into the field and taps save; returns the toast it gives. */
    private static String save(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
        // All three child screens save from the title bar's right-hand text view.
        activity.findViewById(R.id.tv_right_title).performClick();
        // This is the latest toast of the whole test, so a save that shows no toast returns the
        // previous one's text.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void newNameAndIntroShowOnSettingsAndAreStored() {
        signUp("rose", "1");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("rose", text(setting, R.id.tv_name));
        assertEquals("爱花的人", text(setting, R.id.tv_intro));

        setting.findViewById(R.id.ll_username).performClick();
        SetUserNameActivity name = follow(SetUserNameActivity.class);
        // An empty field is refused with a toast and the screen stays open; the next save with
        // text finishes it.
        assertEquals("记得填写你心仪的用户名称哦", save(name, R.id.et_name, ""));
        assertFalse(name.isFinishing());
        assertEquals("用户名称修改成功", save(name, R.id.et_name, "lily"));
        assertTrue(name.isFinishing());

        setting.findViewById(R.id.ll_intro).performClick();
        SetUserIntroActivity intro = follow(SetUserIntroActivity.class);
        assertEquals("给自己填写个新的用户简介呗，亲！", save(intro, R.id.et_intro, ""));
        assertEquals("用户简介修改成功!", save(intro, R.id.et_intro, "种了十年月季"));

        // SettingActivity is never recreated or resumed in this test, so its labels must change
        // while it stays open.
        assertEquals("lily", text(setting, R.id.tv_name));
        assertEquals("种了十年月季", text(setting, R.id.tv_intro));
        // The user is read back from the stored row, so the values were saved and not only shown.
        MyUser user = BmobUser.getCurrentUser(MyUser.class);
        assertEquals("lily", user.getUsername());
        assertEquals("种了十年月季", user.getIntro());
    }

    @Test
    public void pickedAvatarIsUploadedAndSaved() throws Exception {
        signUp("rose", "1");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The file is not written yet, so the first pick names a missing file and its upload must
        // fail.
        File image = new File(setting.getCacheDir(), "new.png");
        pickAvatar(setting, image);
        // The latest dialog must not be left showing once the upload has failed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("头像上传失败，请稍后重试", ShadowToast.getTextOfLatestToast());

        Files.write(image.toPath(), new byte[]{4, 5, 6});
        pickAvatar(setting, image);
        String avatar = BmobUser.getCurrentUser(MyUser.class).getAvatar();
        // The avatar is the file URI of the stored copy, and that copy holds the picked file's
        // three bytes.
        assertArrayEquals(new byte[]{4, 5, 6}, Files.readAllBytes(new File(Uri.parse(avatar).getPath()).toPath()));
    }

    @Test
    public void resetPasswordChecksInputThenOnlyTheNewOneLogsIn() {
        signUp("rose", "old");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.ll_reset_pwd).performClick();
        ResetPwdActivity reset = follow(ResetPwdActivity.class);
        ((EditText) reset.findViewById(R.id.et_new_repwd)).setText("new");
        assertEquals("请检查填写的内容，不能为空哦，亲！", save(reset, R.id.et_new_pwd, ""));
        assertEquals("两次填写的密码不一样，请检查后重新填写！", save(reset, R.id.et_new_pwd, "neu"));
        assertFalse(setting.isFinishing());
        assertEquals("密码修改成功", save(reset, R.id.et_new_pwd, "new"));
        assertTrue(setting.isFinishing() && reset.isFinishing());
        assertNull(BmobUser.getCurrentUser(MyUser.class));

        LoginActivity login = follow(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_account)).setText("rose");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("old");
        login.findViewById(R.id.tv_login).performClick();
        assertEquals("登录失败，请检查信息后重新登录", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_pwd)).setText("new");
        login.findViewById(R.id.tv_login).performClick();
        // follow asserts that the login started MainActivity; this is the only check that the new
        // password works.
        follow(MainActivity.class);
    }
}
