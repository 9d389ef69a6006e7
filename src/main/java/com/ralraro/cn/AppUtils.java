/*
 * Connects downloading to installing: queryMultiData fetches the file at the apk_list_url string
 * through FileUtils, and getFileUri with openApk turn a downloaded file's path into a content Uri
 * and hand it to the package installer.
 */
package com.ralraro.cn;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import java.io.File;

public class AppUtils {

    public interface ApkCallBack {
        void onSuccess(String filePath);

        /** Called on the main thread. */
        void onFail();
    }

    /**
     * Fetches the app list (three lines an app: label, image url, download url) from the list
     * server into a local file.
     */
    public static void queryMultiData(Context context, final ApkCallBack callBack) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        FileUtils.loadFile(context, new FileUtils.FileCallBack() {
            @Override
            public void onSuccess(String filePath) {
                // Called straight from the download's background thread, not posted to the main
                // thread as onFail is.
                callBack.onSuccess(filePath);
            }

            @Override
            public void onFail() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFail();
                    }
                });
            }

            @Override
            public void onProgress(float progress) {
            }
        }, context.getString(R.string.apk_list_url));
    }

    public static Uri getFileUri(Context context, String path) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
    }

    public static void openApk(Uri uri, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content Uri, and the new-task flag lets a
        // context that is not an activity start it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
