/*
 * Downloads one url into a file and reports through FileCallBack. The copy runs inside an
 * Observable subscribed on RxJava's io scheduler: each chunk emits a percentage that reaches
 * onProgress, any exception thrown in subscribe reaches onFail, and normal completion reaches
 * onSuccess with the file's absolute path.
 */
package com.ralraro.cn;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class FileUtils {

    public interface FileCallBack {
        void onSuccess(String filePath);

        void onFail();

        /** Progress from 0 to 100. */
        void onProgress(float progress);
    }

    /**
     * Downloads url into the app's external files dir on a background thread. Disposing the
     * returned Disposable stops the download. The callbacks come on that thread.
     */
    public static Disposable loadFile(Context context, final FileCallBack callBack, final String url) {
        // The file name is the text after the last slash, so a url ending in /album.apk writes
        // album.apk in the external files dir, overwriting any earlier file of that name.
        final File file = new File(context.getExternalFilesDir(null), url.substring(url.lastIndexOf('/') + 1));
        return Observable.create(new ObservableOnSubscribe<Float>() {
            @Override
            public void subscribe(ObservableEmitter<Float> emitter) throws IOException {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    // Any status other than 200, such as a 404, becomes an IOException, which
                    // Observable.create passes to the error consumer and so to onFail.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
                    }
                    // Is -1 when the server sends no length; then no progress is emitted at all.
                    long length = connection.getContentLengthLong();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        int n;
                        // Disposal is checked before each read, so a stop takes effect after at
                        // most the 8 KB chunk already in flight.
                        while (!emitter.isDisposed() && (n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (length > 0) {
                                // Float math keeps fractions of a percent: 4096 of 16384 bytes
                                // done gives 25.0.
                                emitter.onNext(done * 100f / length);
                            }
                        }
                    }
                } finally {
                    connection.disconnect();
                }
                // Reached only when nothing was thrown; after disposal the emitter drops this, so
                // onSuccess is not called for a stopped download.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Consumer<Float>() {
            @Override
            public void accept(Float progress) {
                callBack.onProgress(progress);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                callBack.onFail();
            }
        }, new Action() {
            @Override
            public void run() {
                callBack.onSuccess(file.getAbsolutePath());
            }
        });
    }
}
