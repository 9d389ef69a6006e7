/*
 * Home screen logic: initView builds the list and its adapter, then getData asks Bmob for
 * FlowerVideo rows and hands them to the adapter, or shows a toast on error. The settings text
 * opens the settings route through ARouter, and a LogoutSucEvent on EventBus finishes this screen;
 * the bus registration made in onCreate is undone in onDestroy.
 */
package com.solvorio.huahua;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvorio.huahua.adapters.FlowerArtAdapter;
import com.solvorio.huahua.bean.FlowerVideo;
import com.solvorio.huahua.event.LogoutSucEvent;
import com.solvorio.huahua.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

/**
 * Home screen: the flower-art videos, and the entry to the settings.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private FlowerArtAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registered so that a logout in SettingActivity closes the home screen.
        EventBus.getDefault().register(this);
        initView();
        // Must follow initView, because the query callback writes into adapter, which initView
        // creates.
        getData();
    }

    private void initView() {
        findViewById(R.id.tv_setting).setOnClickListener(this);
        RecyclerView rvHome = findViewById(R.id.rv_home);
        rvHome.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FlowerArtAdapter(this);
        rvHome.setAdapter(adapter);
    }

    private void getData() {
        new BmobQuery<FlowerVideo>().findObjects(new FindListener<FlowerVideo>() {
            @Override
            public void done(List<FlowerVideo> list, BmobException e) {
                if (e == null) {
                    adapter.setData(list);
                } else {
                    ToastUtils.showSort("视频加载失败，请稍后重试", MainActivity.this);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_setting) {
            // The path must match a route declared on the target screen; the tests follow it to
            // SettingActivity.
            ARouter.getInstance().build("/setting/setting").navigation();
        }
    }

    @Subscribe
    public void onEvent(LogoutSucEvent event) {
        // Lets a logout on the settings screen close home too, so home does not stay behind the
        // login screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the bus would keep a reference to the destroyed activity and still deliver
        // events to it.
        EventBus.getDefault().unregister(this);
    }
}
