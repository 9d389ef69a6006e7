/*
 * Plain holder of a title, type id and cover string with getters and setters; unlike FlowerVideo
 * it has no Bmob base class, so no objectId.
 */
package com.solvorio.huahua.bean;

public class HomeRecBean {
    private String title;
    private String typeId;
    private String cover;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
