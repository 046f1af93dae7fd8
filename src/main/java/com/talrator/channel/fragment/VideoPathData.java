package com.talrator.channel.fragment;

/**
 * One row of VideoActivity's link list; play marks the link being played.
 */
public class VideoPathData {
    private String url;
    /**
     * Nothing in this class limits true to a single row.
     */
    private boolean play;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }
}
