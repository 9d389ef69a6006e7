/*
 * Message object holding one avatar string; it has no behaviour of its own.
 */
package com.solvorio.huahua.event;

public class EditAvatarSucEvent {
    public String avatar;

    public EditAvatarSucEvent(String avatar) {
        this.avatar = avatar;
    }
}
