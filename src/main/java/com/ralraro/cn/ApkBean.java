/*
 * Holds one app entry: the label shown in the grid, the image url that ApkAdapter loads with
 * Picasso, and the url passed on when the row is tapped.
 */
package com.ralraro.cn;

public class ApkBean {
    private String label;
    private String img;
    private String url;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
