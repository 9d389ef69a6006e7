/*
 * One row of the Bmob FlowerVideo table: title is shown in the home list and passed to the video
 * screen together with videoUrl and cover; the row's objectId comes from BmobObject.
 */
package com.solvorio.huahua.bean;

import cn.bmob.v3.BmobObject;

public class FlowerVideo extends BmobObject {
    private String title;
    private String videoUrl;
    private String cover;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
