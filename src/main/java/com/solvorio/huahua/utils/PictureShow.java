/*
 * Opens a full-screen, swipeable image browser over a list of image URLs. It starts at the given
 * index and animates out of the tapped ImageView. The nested engine lets the browser load each
 * page with Picasso.
 */
package com.solvorio.huahua.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.maning.imagebrowserlibrary.ImageEngine;
import com.maning.imagebrowserlibrary.MNImageBrowser;
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PictureShow {
    /**
     * index must be a valid position in urls, since it selects the first image shown. imageView is
     * the view that the shared-element animation starts from.
     */
    public static void showImage(Context context, int index, ArrayList<String> urls, ImageView imageView){

        MNImageBrowser.with(context)
                .setCurrentPosition(index)//起始图片下标
                .setImageEngine(new PicassoImageEngine())
                .setImageList(urls)//图片地址
                .setTransformType(ImageBrowserConfig.TransformType.Transform_Default)//动画效果
                .setIndicatorType(ImageBrowserConfig.IndicatorType.Indicator_Number)//默认1/x数字位置指示器
                .setIndicatorHide(false)//不隐藏指示器
                .setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType.Screenorientation_Default)//默认横竖屏切换
                .setFullScreenMode(true)//全屏模式
                .show(imageView);//从这个图片执行共享动画

    }



    /**
     * The image browser calls this engine for each page it shows, passing the page's ImageView and
     * a progress view that covers it while loading.
     */
    public static class PicassoImageEngine implements ImageEngine {
        @Override
        public void loadImage(Context context, String url, final ImageView imageView, final View progressView) {
            Picasso.with(context).load(url).into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    //移除进度条
                    progressView.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    // The progress view is hidden on failure as well, so a broken URL leaves an
                    // empty page rather than an endless spinner.
                    progressView.setVisibility(View.GONE);
                }
            });
        }

    }
}
