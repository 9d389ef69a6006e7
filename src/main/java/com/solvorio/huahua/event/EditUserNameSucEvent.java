/*
 * Message object holding one user name string; it has no other fields.
 */
package com.solvorio.huahua.event;

public class EditUserNameSucEvent {
    public String userName;

    public EditUserNameSucEvent(String userName) {
        this.userName = userName;
    }
}
