package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

/**
 * Stand-in for Bmob's file upload callback.
 */
public abstract class UploadFileListener {
    public abstract void done(BmobException e);
}
