/*
 * Wraps Bmob user handling for the app: sign-up, login, logout and lookup of the cached current
 * user. It is used through a single lazily created instance that holds one register listener and
 * one login listener. Each setter replaces any earlier listener. A listener must be set before
 * calling register or login, because a result that arrives with no listener set is dropped.
 */
package com.solvorio.huahua.utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.solvorio.huahua.bean.MyUser;

public class LoginUtils {
    /**
     * Created on the first getInstance call and then shared, so every caller sees the same pair of
     * listeners.
     */
    private static LoginUtils instance;
    private OnRegisterListener registerListener;
    private OnLoginListener loginListener;

    private LoginUtils(){}

    public static LoginUtils getInstance(){
        if (instance==null){
            instance=new LoginUtils();
        }
        return instance;
    }



    /**
     * 退出登录
     */
    public void logout(){
        BmobUser.logOut();
    }

    /**
     * 注册用户
     * @param myUser
     * @param context
     */
    public void register(final MyUser myUser, Context context){
        myUser.signUp(new SaveListener<MyUser>() {
            @Override
            public void done(MyUser myUser, BmobException e) {
                // Success is forwarded as onSuc with the saved user, and any BmobException is
                // forwarded as onError.
                if (registerListener!=null){
                    if(e==null){
                        registerListener.onSuc(myUser);
                    }else{
                        registerListener.onError(e);
                    }
                }
            }
        });
    }

    /**
     * 获取当前登录用户的id
     * @return
     */

    public String getUserId(){
        MyUser user= BmobUser.getCurrentUser(MyUser.class);
        return user.getObjectId();
    }

    /**
     * 获取当前登录用户
     * @return
     */
    public MyUser getUser(){
        // Returns the user cached by Bmob, or null if no one is logged in; isLogin relies on that
        // null.
        return BmobUser.getCurrentUser(MyUser.class);
    }



    /**
     * 注册监听
     */
    public interface OnRegisterListener{
        void onSuc(MyUser myUser);
        void onError(BmobException e);
    }

    public void setOnRegisterListener(OnRegisterListener listener){
        this.registerListener=listener;
    }

    /**
     * 登录
     * @param phone
     * @param psw
     * @param context
     */
    public void login(String phone, String psw, Context context){
        // A fresh progress dialog is created for each login call. It cannot be dismissed by
        // touching outside it.
        final AlertDialog dialog= ProgressDialog.getInstance().create(context);
        MyUser user=new MyUser();

        // The phone number is stored as the Bmob username, so accounts are looked up by phone.
        user.setUsername(phone);
        user.setPassword(psw);
        dialog.show();
        user.login(new SaveListener<MyUser>() {
            @Override
            public void done(MyUser myUser, BmobException e) {
                // The dialog is dismissed before the listener runs, so the listener may open other
                // UI without the spinner still on top.
                if (dialog!=null&&dialog.isShowing()){
                    dialog.dismiss();
                }
                if (loginListener!=null){
                    if (e==null){
                        loginListener.onSuc(myUser);
                    }else{
                        loginListener.onError(e);
                    }

                }
            }
        });
    }

    /**
     * 登录监听
     */
    public interface OnLoginListener{
        void onSuc(MyUser user);
        void onError(BmobException e);
    }

    /**
     * 设置登录监听
     * @param listener
     */
    public void setOnLoginListener(OnLoginListener listener){
        this.loginListener=listener;
    }

    /**
     * 检测用户是否已经登录
     * @return
     */
    public boolean isLogin(){
        MyUser user=BmobUser.getCurrentUser(MyUser.class);
        if (user==null){
            return false;
        }else{
            return true;
        }

    }
}
