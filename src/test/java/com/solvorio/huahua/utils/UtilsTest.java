/*
 * Checks that PictureShow.showImage browses from the given index, and that
 * DataUtils.getHomeRecData lists the four home categories in order with type ids 1 to 4.
 */
package com.solvorio.huahua.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvorio.huahua.bean.HomeRecBean;
import com.solvorio.huahua.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Native graphics make the PNGs written and decoded here keep their real sizes.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilsTest extends AppTestBase {

    /**
     * Writes a transparent square PNG, size pixels a side, and returns its file URI; the sizes
     * tell the images apart.
     */
    private static String image(Activity activity, String name, int size) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file).toString();
    }

    @Test
    public void showImageBrowsesFromTheGivenIndex() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<String> urls = new ArrayList<>();
        urls.add(image(activity, "a.png", 3));
        urls.add(image(activity, "b.png", 5));
        PictureShow.showImage(activity, 1, urls, new ImageView(activity));

        Dialog browser = ShadowDialog.getLatestDialog();
        // This is the browser's layout under the dialog's content view: child 0 shows the image,
        // child 1 is awaited until GONE, and child 2 holds the page count.
        final ViewGroup root = (ViewGroup) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
        // Index 1 of two images reads as "2/2", the index plus one over the count.
        assertEquals("2/2", ((TextView) root.getChildAt(2)).getText().toString());
        // waitFor stops after 100 rounds of 50 ms without failing, so a load that never ends fails
        // on the next lines instead.
        waitFor(() -> root.getChildAt(1).getVisibility() == View.GONE);
        Bitmap shown = ((BitmapDrawable) ((ImageView) root.getChildAt(0)).getDrawable()).getBitmap();
        // A width of 5 pixels is b.png, the image at index 1; a.png is 3 pixels wide.
        assertEquals(5, shown.getWidth());
    }

    @Test
    public void homeRecDataHasTheFourCategories() {
        List<HomeRecBean> data = DataUtils.getHomeRecData();
        String[] titles = {"实用技巧", "常见问题", "花花世界", "花园花事"};
        assertEquals(4, data.size());
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], data.get(i).getTitle());
            assertEquals(String.valueOf(i + 1), data.get(i).getTypeId());
        }
    }
}
