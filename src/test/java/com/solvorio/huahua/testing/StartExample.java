/*
 * Plays the phone's part for each launcher entry of the app. It builds the activity and then each
 * activity that one starts in turn, letting background work post back, until none is started. It
 * then prints the final screen's texts and toast and draws that screen to a PNG named after its
 * class.
 */
package com.solvorio.huahua.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start (README): does the phone's part. Starts each launcher entry of the manifest, follows
 * the activities it starts, prints the screen it ends on and writes it to target/NAME.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample extends AppTestBase {

    @Test
    public void start() throws Exception {
        // the user allows the storage permissions that SilenceActivity asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (ResolveInfo entry : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
            Intent intent = new Intent(launcher).setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
            Activity activity = null;
            // The toast record is cleared for each entry, so the printed toast comes from this
            // entry's screens.
            ShadowToast.reset();
            while (intent != null) {
                activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup().get();
                // background work (downloads, image loads) posts back to the main thread
                for (int i = 0; i < 20; i++) {
                    // Each screen gets about two seconds: 20 rounds of 100 ms real sleep and 100
                    // ms of main-looper time. The rounds always run in full, unlike waitFor, which
                    // stops once its check holds.
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                }
                // This is null once the last screen started nothing, which ends the loop with
                // activity on that screen.
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // Entries that end on the same activity write the same file, the later one replacing
            // the earlier.
            String name = activity.getClass().getSimpleName();
            StringBuilder texts = new StringBuilder();
            collectTexts(activity.getWindow().getDecorView(), texts);
            System.out.println(entry.activityInfo.name + " -> " + activity.getClass().getName() + ":" + texts
                    + (ShadowToast.getLatestToast() == null ? "" : " toast: " + ShadowToast.getTextOfLatestToast()));
            View root = activity.getWindow().getDecorView();
            // The bitmap is sized from the laid-out window: at xhdpi, 2 pixels a dp, a full-screen
            // width of 360 dp is 720 pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory; the target folder must already exist,
            // or the stream throws.
            try (FileOutputStream out = new FileOutputStream(new File("target", name + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /**
     * Walks the tree depth first in child order; a view that is not visible skips its whole
     * subtree. Each TextView, buttons and edit texts included, adds its text, or its hint when the
     * text is empty, or [null] when it has neither.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            texts.append(" [").append(textView.getText().length() > 0 ? textView.getText() : textView.getHint()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
