/*
 * Screen that plays one remote video: it shows the title extra in the header, attaches media
 * controls and starts the videoUrl extra playing; the back icon only finishes the screen.
 */
package com.solvorio.huahua.video;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvorio.huahua.R;

/**
 * Screen at "/video/video": plays the video that FlowerArtAdapter hands on.
 */
@Route(path = "/video/video")
public class VideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        initView();
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getIntent().getStringExtra("title"));
        VideoView videoView = findViewById(R.id.video_view);
        // The controller gives the user play, pause and seek controls over the view.
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("videoUrl")));
        // Playback is requested right away; VideoView begins once the stream is prepared.
        videoView.start();
    }
}
