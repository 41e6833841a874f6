/*
 * Plays the video whose local path or network address arrives in the videoPath extra. onCreate
 * attaches the controls and both listeners before setVideoPath, so the prepared and error
 * callbacks are in place when loading begins, and each callback hides the loading indicator.
 * Playback pauses in onPause and is stopped in onDestroy.
 */
package com.fenrivan.followup.photo.capture;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.fenrivan.base.BaseActivity;
import com.fenrivan.followup.R;

/**
 * 播放视频(videoPath: 本地路径或网络地址)
 */
public class VideoPlayerActivity extends BaseActivity {
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                findViewById(R.id.pb_loading).setVisibility(View.GONE);
                videoView.start();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                findViewById(R.id.pb_loading).setVisibility(View.GONE);
                showToast("视频无法播放");
                // Returning true tells VideoView that the error is handled, which keeps its own
                // error dialog from appearing, so the toast is the only message the user sees.
                return true;
            }
        });
        videoView.setVideoPath(getIntent().getStringExtra("videoPath"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.stopPlayback();
    }
}
