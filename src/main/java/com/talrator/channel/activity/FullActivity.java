/*
 * Plays the video at the url extra in a full-screen ExoPlayer view and loops it by restarting the
 * same item whenever playback ends. Apart from that restart, the listener only logs state changes,
 * and the back button closes the screen.
 */
package com.talrator.channel.activity;

import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.calbevik.common.base.BaseActivity;
import com.talrator.channel.R;

public class FullActivity extends BaseActivity {
    private StyledPlayerView mVideoView;
    private ExoPlayer mPlayer;

    @Override
    protected void setView() {
        mVideoView = fvbi(R.id.video_view);
    }

    @Override
    protected void setData() {
        String url = getIntent().getStringExtra("url");
        // The player is built on the application context. It is paused in onStop, played again in
        // onRestart and released in onDestroy.
        mPlayer = new ExoPlayer.Builder(getApplication()).build();
        mVideoView.setPlayer(mPlayer);
        // Controls are enabled but appear only when the user taps the view, not automatically.
        mVideoView.setControllerAutoShow(false);
        mVideoView.setUseController(true);

        mPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                switch (state) {
                    case Player.STATE_BUFFERING:
                        Log.e("video", "STATE_BUFFERING");
                        break;
                    case Player.STATE_READY:
                        Log.e("video", "STATE_READY");
                        break;
                    case Player.STATE_IDLE:
                        break;
                    case Player.STATE_ENDED:
                        Log.e("video", "STATE_ENDED");
                        // Replaying the same url on end makes the video loop until the screen
                        // closes; this state is reached only after a url was prepared.
                        playVideo(url);
                        break;
                }
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                if (isPlaying) {
                    Log.e("video", "play");
                } else {
                    Log.e("video", "pause");
                }
            }
        });
        // Without a url no media item is set and the player stays idle.
        if (url != null) {
            playVideo(url);
        }
    }

    @Override
    protected void setClick() {
        fvbi(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopVideo();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes the playback that onStop paused, from the position where it stopped.
        mPlayer.play();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPlayer.release();
    }

    private void stopVideo() {
        // Paused while playing or still buffering, so nothing starts once the screen is gone.
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    private void playVideo(String url) {
        // After the end the player is no longer loading, so the item is set and prepared again and
        // restarts from the beginning; while still loading, the current item is kept and only play
        // is requested.
        if (!mPlayer.isLoading()) {
            // Enable the player by setting a media item, preparing it, and playing when ready.
            MediaItem mediaItem = MediaItem.fromUri(Uri.parse(url));
            mPlayer.setMediaItem(mediaItem);
            mPlayer.prepare();
        }
        mPlayer.play();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_full;
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }
}
