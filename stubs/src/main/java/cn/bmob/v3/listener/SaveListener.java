package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

/**
 * Stand-in for Bmob's sign-up and login callback.
 */
public abstract class SaveListener<T> {
    public abstract void done(T result, BmobException e);
}
