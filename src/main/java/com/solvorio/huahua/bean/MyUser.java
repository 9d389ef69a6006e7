/*
 * Bmob user with three extra string columns; registration stores birthdate as yyyy-MM-dd, intro as
 * an empty string, and avatar as a Uri string whose path names a file with the picked image's
 * bytes.
 */
package com.solvorio.huahua.bean;

import cn.bmob.v3.BmobUser;

public class MyUser extends BmobUser {
    private String avatar;
    private String birthdate;
    private String intro;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
