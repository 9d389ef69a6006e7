/*
 * Message object holding one intro string; it carries no other state.
 */
package com.solvorio.huahua.event;

public class EditUserIntroSucEvent {
    public String intro;

    public EditUserIntroSucEvent(String intro) {
        this.intro = intro;
    }
}
