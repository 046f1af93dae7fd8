// Stand-in for the iMusic video player library (JCenter only, not served): owns the one ExoPlayer that plays.
package com.video.player.lib.manager;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;

public class VideoPlayerManager {
    private static final VideoPlayerManager INSTANCE = new VideoPlayerManager();
    private ExoPlayer player;

    public static VideoPlayerManager getInstance() {
        return INSTANCE;
    }

    /** Releases the previous player and starts a new one on the given source. */
    public ExoPlayer start(Context context, String dataSource) {
        release();
        player = new ExoPlayer.Builder(context.getApplicationContext()).build();
        player.setMediaItem(MediaItem.fromUri(dataSource));
        player.prepare();
        player.play();
        return player;
    }

    public boolean isPlaying() {
        return player != null && player.getPlayWhenReady();
    }

    public void onPause() {
        if (player != null) player.pause();
    }

    public void onResume() {
        if (player != null) player.play();
    }

    /** There is no full-screen or mini window to leave, so back always releases the player and lets the screen go. */
    public boolean isBackPressed() {
        release();
        return true;
    }

    void release() {
        if (player != null) player.release();
        player = null;
    }
}
