/*
 * Empty marker class; a subscriber learns everything from its type alone.
 */
package com.solvorio.huahua.event;

public class LoginSucEvent {
}
