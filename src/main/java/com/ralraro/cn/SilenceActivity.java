/*
 * Shows a grid of installable APKs and downloads and opens the one the user taps. At start it asks
 * for external storage permission, and the screen closes if either permission is refused.
 * Callbacks from AppUtils and FileUtils never touch views themselves. Instead they post numbered
 * messages to the handler, which parses the list file (1001), opens a finished download (1002),
 * shows progress (1004) or reports a failed download (1005). Whether the progress overlay is
 * visible doubles as the "download running" flag, which both the tap listener and back-press
 * handling read.
 */
package com.ralraro.cn;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import io.reactivex.disposables.Disposable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SilenceActivity extends AppCompatActivity {
    private RecyclerView mRecycler;
    private SwipeRefreshLayout mRefresh;
    private List<ApkBean> mApkList;
    private ApkAdapter mApkAdapter;
    /**
     * Matched against the request code in onRequestPermissionsResult to pick out the storage
     * permission answer.
     */
    private static final int REQUEST_CODE = 1002;
    private View mProgress;
    private ProgressBar mProgressBar;
    /**
     * Subscription for the running download. It is disposed when back is pressed to cancel or when
     * the activity is destroyed, and set to null after a cancel.
     */
    private Disposable mDownLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_silence);
        mRecycler = findViewById(R.id.recyclerview);
        mRefresh = findViewById(R.id.refresh);
        mProgress = findViewById(R.id.progress);
        mProgressBar = findViewById(R.id.progressBar);
        // The swipe layout serves only as a loading spinner. Pulling is disabled, and it keeps
        // spinning until the list file is parsed or loading fails.
        mRefresh.setEnabled(false);
        mRefresh.setRefreshing(true);
        mRecycler.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        mApkAdapter = new ApkAdapter(this);
        mRecycler.setAdapter(mApkAdapter);
        // Both storage permissions are requested together when either one is missing, and the
        // answer arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_CODE);
        }
        mApkAdapter.setMdownloadListener(new ApkAdapter.DownLoadListener() {
            @Override
            public void onInstall(String url) {
                // A visible overlay means a download is already in progress. A second tap is
                // ignored until that download finishes, fails or is cancelled.
                if (mProgress.getVisibility() == View.VISIBLE) {
                    return;
                }
                Message message = Message.obtain();
                message.what = 1004;
                // Posting progress 0 first shows the overlay at once with an empty bar, before the
                // first real progress callback. The value is boxed as a Float because the handler
                // casts obj to Float.
                message.obj = 0f;
                handler.sendMessage(message);
                mDownLoader = FileUtils.loadFile(SilenceActivity.this, new FileUtils.FileCallBack() {
                    @Override
                    public void onSuccess(String filePath) {
                        Message message = Message.obtain();
                        message.what = 1002;
                        message.obj = filePath;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onFail() {
                        handler.sendEmptyMessage(1005);
                    }

                    @Override
                    public void onProgress(float progress) {
                        Message message = Message.obtain();
                        message.what = 1004;
                        message.obj = progress;
                        handler.sendMessage(message);
                    }
                }, url);
            }
        });
        // Starts loading the APK list. Success hands back only the path of a list file, and the
        // parsing is done later in the handler.
        AppUtils.queryMultiData(this, new AppUtils.ApkCallBack() {
            @Override
            public void onSuccess(String filePath) {
                Message message = Message.obtain();
                message.what = 1001;
                message.obj = filePath;
                handler.sendMessage(message);
            }

            @Override
            public void onFail() {
                if (mRefresh != null) {
                    mRefresh.setRefreshing(false);
                }
                Toast.makeText(SilenceActivity.this, "数据加载失败,请稍后重试...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                String filePath = (String) msg.obj;
                File file = new File(filePath);
                // The list is rebuilt from scratch on each 1001 message, so a repeated load
                // replaces the old entries instead of appending to them.
                mApkList = new ArrayList<>();
                if (file.exists()) {
                    BufferedReader reader = null;
                    try {
                        reader = new BufferedReader(new FileReader(file));
                        String line;
                        int i = 1;
                        ApkBean apkBean = null;
                        // every three lines describe one apk: label, image, download url
                        while ((line = reader.readLine()) != null) {
                            Log.i("===", "line " + i + ": " + line);
                            if (i % 3 == 1) {
                                apkBean = new ApkBean();
                                apkBean.setLabel(line);
                            } else if (i % 3 == 2) {
                                apkBean.setImg(line);
                            } else if (i % 3 == 0) {
                                apkBean.setUrl(line);
                                mApkList.add(apkBean);
                            }
                            ++i;
                        }
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // The finally block also runs after a read error, so entries parsed before
                        // the error are still shown. The switch from spinner to grid happens only
                        // once the reader was opened.
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException e1) {
                            }
                            mRefresh.setRefreshing(false);
                            mRefresh.setVisibility(View.GONE);
                            mRecycler.setVisibility(View.VISIBLE);
                            if (mApkAdapter != null) {
                                mApkAdapter.update(mApkList);
                            }
                        }
                    }
                } else {
                    if (mRefresh != null) {
                        mRefresh.setRefreshing(false);
                    }
                    Toast.makeText(SilenceActivity.this, "数据加载失败,请稍后重试...", Toast.LENGTH_SHORT).show();
                }
            } else if (msg.what == 1002) {
                mProgress.setVisibility(View.GONE);
                String filePath = (String) msg.obj;
                // The downloaded file's path is turned into a URI by AppUtils before the APK is
                // opened.
                AppUtils.openApk(AppUtils.getFileUri(SilenceActivity.this, filePath), SilenceActivity.this);
            } else if (msg.what == 1004) {
                if (mProgress != null) {
                    // Only the first progress message of a download shows the overlay and resets
                    // the bar, so a value left from an earlier download does not flash.
                    if (mProgress.getVisibility() == View.GONE) {
                        mProgress.setVisibility(View.VISIBLE);
                        mProgressBar.setProgress(0);
                    }
                }
                float progress = (Float) msg.obj;
                Log.i("====", "=====" + progress);
                // The float is truncated, so a progress of 42.7 shows as 42.
                mProgressBar.setProgress((int) progress);
            } else if (msg.what == 1005) {
                mProgress.setVisibility(View.GONE);
                Toast.makeText(SilenceActivity.this, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }
    };
    @Override
    public void onBackPressed() {
        // While a download is running, back cancels it and hides the overlay instead of leaving
        // the screen. A second press then leaves normally.
        if (mDownLoader != null && !mDownLoader.isDisposed() && mProgress.getVisibility() == View.VISIBLE) {
            mProgress.setVisibility(View.GONE);
            mDownLoader.dispose();
            mDownLoader = null;
            Toast.makeText(this, "取消下载...", Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mDownLoader != null) {
            mDownLoader.dispose();
        }
        // Dropping queued messages keeps late list or download results from touching the views of
        // a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            // The screen closes if either permission is denied or if fewer than two results come
            // back, as happens when the request is interrupted.
            if (grantResults.length < 2 || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                finish();
            }
        }
    }

}
