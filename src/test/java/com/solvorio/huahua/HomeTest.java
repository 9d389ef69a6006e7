/*
 * Robolectric tests of the home flow: the video list and playback, a failed query, logout from
 * settings, and a notification opening the app. putVideoTable writes the FlowerVideo rows as JSON
 * under files/bmob, which the home query then returns in these tests.
 */
package com.solvorio.huahua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.VideoView;

import com.solvorio.huahua.bean.MyUser;
import com.solvorio.huahua.login.LoginActivity;
import com.solvorio.huahua.setting.SettingActivity;
import com.solvorio.huahua.testing.AppTestBase;
import com.solvorio.huahua.video.VideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.bmob.v3.BmobUser;

public class HomeTest extends AppTestBase {

    private static void putVideoTable(String json) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bmob");
        dir.mkdirs();
        Files.write(new File(dir, "FlowerVideo.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void homeListsVideosAndATapPlaysOne() throws Exception {
        // signUp leaves rose logged in, as AccountsTest shows when the start screen then opens
        // home.
        signUp("rose", "1");
        putVideoTable("[{\"objectId\":\"v1\",\"title\":\"插花入门\",\"videoUrl\":\"http://localhost/1.mp4\",\"cover\":\"http://localhost/1.jpg\"},"
                + "{\"objectId\":\"v2\",\"title\":\"多肉养护\",\"videoUrl\":\"http://localhost/2.mp4\",\"cover\":\"http://localhost/2.jpg\"}]");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.rv_home);
        // Runs the queued main-thread work so the query result reaches the adapter and the rows
        // are laid out.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());
        // Position 1 is the second JSON object, v2.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        assertEquals("多肉养护", ((TextView) row.itemView.findViewById(R.id.tv_title)).getText().toString());

        row.itemView.performClick();
        VideoActivity video = follow(VideoActivity.class);
        Intent intent = video.getIntent();
        assertEquals("多肉养护", intent.getStringExtra("title"));
        // The adapter also sends cover as imgUrl and objectId as obId, though VideoActivity reads
        // only title and videoUrl.
        assertEquals("http://localhost/2.jpg", intent.getStringExtra("imgUrl"));
        assertEquals("v2", intent.getStringExtra("obId"));
        assertEquals("多肉养护", ((TextView) video.findViewById(R.id.tv_title)).getText().toString());
        ShadowVideoView player = shadowOf((VideoView) video.findViewById(R.id.video_view));
        assertEquals("http://localhost/2.mp4", player.getVideoURIString());
        // START shows that onCreate called start on the player.
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
    }

    @Test
    public void homeToastsWhenTheQueryFails() throws Exception {
        signUp("rose", "1");
        putVideoTable("not json");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The unparsable table makes the query fail, so the error branch of getData shows this
        // toast.
        assertEquals("视频加载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeOpensSettingsWhoseLogoutClosesHomeAndOpensLogin() {
        signUp("rose", "1");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.tv_setting).performClick();
        SettingActivity setting = follow(SettingActivity.class);
        setting.findViewById(R.id.tv_logout).performClick();
        assertNull(BmobUser.getCurrentUser(MyUser.class));
        // Home finishing proves that the LogoutSucEvent from the logout reached MainActivity's
        // subscriber.
        assertTrue(home.isFinishing() && setting.isFinishing());
        follow(LoginActivity.class);
    }

    @Test
    public void notificationOpenedStartsSplash() {
        // Sends the notification-opened broadcast to this app's package only; a receiver must turn
        // it into a start of the splash screen.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        // Exact flags: a new task, since a receiver has no activity task, and clear-top, which
        // removes any activities above an existing splash screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());
    }
}
