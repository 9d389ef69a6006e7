/*
 * uploadblock copies the file locally, and the URL is a file URI, not a Bmob server address.
 */
package cn.bmob.v3.datatype;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UploadFileListener;

/**
 * Stand-in for Bmob's file: uploading copies it into the local store, and its URL is the copy's
 * file URI.
 */
public class BmobFile {
    private final File file;
    private String fileUrl;

    public BmobFile(File file) {
        this.file = file;
    }

    public void uploadblock(UploadFileListener listener) {
        File dir = new File(Bmob.dir(), "files");
        File copy = new File(dir, System.currentTimeMillis() + "_" + file.getName());
        try {
            dir.mkdirs();
            Files.copy(file.toPath(), copy.toPath());
        } catch (IOException e) {
            listener.done(new BmobException(e));
            return;
        }
        fileUrl = Uri.fromFile(copy).toString();
        listener.done(null);
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
