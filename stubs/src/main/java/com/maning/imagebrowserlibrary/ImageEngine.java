package com.maning.imagebrowserlibrary;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * Stand-in for MNImageBrowser's loader hook: the app loads each image into the browser's view.
 */
public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView, View progressView);
}
