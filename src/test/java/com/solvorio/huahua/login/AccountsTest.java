/*
 * Robolectric tests of the account screens: the start screen's choice between login and home,
 * login input checks, the agreement screen, and the two-step registration with avatar and birth
 * date. Each input case is typed straight into the fields and judged by the latest toast; follow
 * from AppTestBase checks which screen was started next.
 */
package com.solvorio.huahua.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solvorio.huahua.MainActivity;
import com.solvorio.huahua.R;
import com.solvorio.huahua.SplashActivity;
import com.solvorio.huahua.bean.MyUser;
import com.solvorio.huahua.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import cn.bmob.v3.BmobUser;

public class AccountsTest extends AppTestBase {

    /**
     * Sets the text directly, without key events, replacing whatever the field held.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void startOpensLoginWhenLoggedOutAndHomeWhenLoggedIn() {
        // The start screen always finishes itself; logged out, it must lead to the login screen.
        assertTrue(Robolectric.buildActivity(SplashActivity.class).setup().get().isFinishing());
        follow(LoginActivity.class);
        signUp("rose", "123");
        // After signUp leaves rose logged in, the same start goes to home instead.
        Robolectric.buildActivity(SplashActivity.class).setup();
        follow(MainActivity.class);
    }

    @Test
    public void loginRefusesEmptyOrWrongInputAndOpensHomeOnRightOne() {
        signUp("rose", "123");
        BmobUser.logOut();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each case is account, password and expected toast: empty account, empty password, then a
        // wrong password 12 for the real 123.
        String[][] cases = {{"", "123", "一定要填写用户名哦，亲～"}, {"rose", "", "你忘了填写密码了，亲～"},
                {"rose", "12", "登录失败，请检查信息后重新登录"}};
        for (String[] c : cases) {
            type(login, R.id.et_account, c[0]);
            type(login, R.id.et_pwd, c[1]);
            login.findViewById(R.id.tv_login).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // None of the three attempts logged anyone in.
        assertNull(BmobUser.getCurrentUser(MyUser.class));
        // The account field still holds rose from the last case, so only the password changes.
        type(login, R.id.et_pwd, "123");
        login.findViewById(R.id.tv_login).performClick();
        assertTrue(login.isFinishing());
        follow(MainActivity.class);
        assertEquals("rose", BmobUser.getCurrentUser(MyUser.class).getUsername());
    }

    @Test
    public void protocolOpensFromLoginAndShowsTheAgreement() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_protocol).performClick();
        ProtocolActivity protocol = follow(ProtocolActivity.class);
        ViewGroup scroll = (ViewGroup) ((ViewGroup) protocol.findViewById(android.R.id.content)).getChildAt(0);
        String text = ((TextView) scroll.getChildAt(0)).getText().toString();
        // The agreement is the first child of the root view group that the content view holds.
        assertEquals(protocol.getString(R.string.protocol), text);
    }

    @Test
    public void registerStepOneChecksInput() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Each case is account, password, confirmation and expected toast; the last differs only
        // in the confirmation, 1 against 2.
        String[][] cases = {{"", "1", "1", "不要忘了填写用户名哦！"}, {"rose", "1", "", "记得填写密码哦，亲！"},
                {"rose", "1", "2", "两次密码填写不一致，再检查一下，亲～"}};
        for (String[] c : cases) {
            type(register, R.id.et_account, c[0]);
            type(register, R.id.et_pwd, c[1]);
            type(register, R.id.et_cpwd, c[2]);
            register.findViewById(R.id.tv_register).performClick();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // No failed case may start step two.
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    /** Picks an avatar in the gallery and a birth date, as the phone hands them back. */
    private static void pickAvatarAndDate(Register2Activity step2) throws Exception {
        // A three-byte file in the cache dir is the picked image; pickAvatar delivers it to the
        // screen the way the gallery would.
        File image = new File(step2.getCacheDir(), "avatar.png");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        pickAvatar(step2, image);
        step2.findViewById(R.id.tv_birthdate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month 5 is June and the field shows 1995-06-20.
        picker.updateDate(1995, 5, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1995-06-20", ((TextView) step2.findViewById(R.id.tv_birthdate)).getText().toString());
    }

    @Test
    public void registerFromLoginSignsUpWithAvatarAndBirthDate() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_go_register).performClick();
        RegisterActivity step1 = follow(RegisterActivity.class);
        type(step1, R.id.et_account, "rose");
        type(step1, R.id.et_pwd, "123");
        type(step1, R.id.et_cpwd, "123");
        step1.findViewById(R.id.tv_register).performClick();
        Register2Activity step2 = follow(Register2Activity.class);
        // Step one hands the account and password on as the UserName and Password extras.
        assertEquals("rose", step2.getIntent().getStringExtra("UserName"));
        assertEquals("123", step2.getIntent().getStringExtra("Password"));

        pickAvatarAndDate(step2);
        step2.findViewById(R.id.tv_register).performClick();
        follow(MainActivity.class);
        // A successful signup also closes login and step one, so none stays under home.
        assertTrue(login.isFinishing() && step1.isFinishing() && step2.isFinishing());
        MyUser user = BmobUser.getCurrentUser(MyUser.class);
        assertEquals("rose", user.getUsername());
        assertEquals("1995-06-20", user.getBirthdate());
        // Registration stores an empty intro rather than leaving it null.
        assertEquals("", user.getIntro());
        // The avatar Uri's path names a file with the same three bytes as the picked image.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(Uri.parse(user.getAvatar()).getPath()).toPath()));
    }

    @Test
    public void registerStepTwoNeedsAvatarAndDateAndAFreeName() throws Exception {
        signUp("rose", "1");
        // The name rose is now taken and nobody is logged in when step two starts.
        BmobUser.logOut();
        Intent intent = new Intent().putExtra("UserName", "rose").putExtra("Password", "123");
        Register2Activity step2 = Robolectric.buildActivity(Register2Activity.class, intent).setup().get();
        step2.findViewById(R.id.tv_register).performClick();
        // With no avatar picked, the first tap stops at the avatar check.
        assertEquals("请选择头像", ShadowToast.getTextOfLatestToast());

        pickAvatarAndDate(step2);
        step2.findViewById(R.id.tv_register).performClick();
        // With avatar and date set, signing up the taken name fails: a toast, nobody logged in,
        // and the screen stays open.
        assertEquals("注册出错,请重新尝试", ShadowToast.getTextOfLatestToast());
        assertNull(BmobUser.getCurrentUser(MyUser.class));
        assertFalse(step2.isFinishing());
    }
}
