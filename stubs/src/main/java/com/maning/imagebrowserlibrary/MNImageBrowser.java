/*
 * Setters store options that show() reads, so every setter must run before show().
 */
package com.maning.imagebrowserlibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;

import java.util.ArrayList;

/**
 * Stand-in for the MNImageBrowser library: a full-screen dialog showing the image at the current
 * position, loaded by the given ImageEngine, with a progress view and the "n/total" indicator.
 * Transform and orientation options have no effect.
 */
public class MNImageBrowser {
    private final Context context;
    private int position;
    private ImageEngine imageEngine;
    private ArrayList<String> imageList;
    private boolean indicatorHide;
    private boolean fullScreen;

    private MNImageBrowser(Context context) {
        this.context = context;
    }

    public static MNImageBrowser with(Context context) {
        return new MNImageBrowser(context);
    }

    public MNImageBrowser setCurrentPosition(int position) {
        this.position = position;
        return this;
    }

    public MNImageBrowser setImageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    public MNImageBrowser setImageList(ArrayList<String> imageList) {
        this.imageList = imageList;
        return this;
    }

    public MNImageBrowser setTransformType(ImageBrowserConfig.TransformType type) {
        return this;
    }

    public MNImageBrowser setIndicatorType(ImageBrowserConfig.IndicatorType type) {
        return this;
    }

    public MNImageBrowser setIndicatorHide(boolean hide) {
        this.indicatorHide = hide;
        return this;
    }

    public MNImageBrowser setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType type) {
        return this;
    }

    public MNImageBrowser setFullScreenMode(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    /**
     * The view argument is ignored in this stub, while the library opens its browser with an
     * animation from it; with no swiping, the indicator text never changes.
     */
    public void show(View view) {
        Dialog dialog = new Dialog(context, fullScreen ? android.R.style.Theme_Black_NoTitleBar_Fullscreen
                : android.R.style.Theme_Black_NoTitleBar);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        ImageView imageView = new ImageView(context);
        root.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
        ProgressBar progressView = new ProgressBar(context);
        root.addView(progressView, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        if (!indicatorHide) {
            TextView indicator = new TextView(context);
            indicator.setTextColor(Color.WHITE);
            indicator.setText((position + 1) + "/" + imageList.size());
            root.addView(indicator, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
        dialog.setContentView(root);
        dialog.show();
        imageEngine.loadImage(context, imageList.get(position), imageView, progressView);
    }
}
