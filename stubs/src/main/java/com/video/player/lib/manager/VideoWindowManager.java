// Stand-in for the iMusic video player library (JCenter only, not served): there is no floating window, so destroying releases the player.
package com.video.player.lib.manager;

public class VideoWindowManager {
    private static final VideoWindowManager INSTANCE = new VideoWindowManager();

    public static VideoWindowManager getInstance() {
        return INSTANCE;
    }

    public void onDestroy() {
        VideoPlayerManager.getInstance().release();
    }
}
