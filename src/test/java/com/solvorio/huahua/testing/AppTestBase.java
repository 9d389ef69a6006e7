package com.solvorio.huahua.testing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvorio.huahua.R;
import com.solvorio.huahua.bean.MyUser;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

/**
 * Robolectric host for the app's tests: each test gets a fresh Application, so the libraries'
 * static state from the test before is dropped after each one.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @After
    public void resetLibraries() throws Exception {
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        clearStatic(EventBus.class, "defaultInstance");
        clearStatic(Picasso.class, "singleton");
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Signs a user up through the Bmob stand-in; the new user is the current one. */
    protected static MyUser signUp(String name, String password) {
        MyUser user = new MyUser();
        user.setUsername(name);
        user.setPassword(password);
        user.setIntro("爱花的人");
        user.signUp(new SaveListener<MyUser>() {
            @Override
            public void done(MyUser result, BmobException e) {
                assertEquals(null, e);
            }
        });
        return user;
    }

    /** Lets background work (downloads, image loads) post back to the main thread until done. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Taps the avatar and hands back the image as the gallery picker (request 188) would. */
    protected static void pickAvatar(Activity activity, File image) {
        activity.findViewById(R.id.riv_avatar).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(188, pick.requestCode);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
    }

    /** Starts the next activity that was started, as the phone would, after checking its class. */
    protected static <T extends Activity> T follow(Class<T> expected) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
