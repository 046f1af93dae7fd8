package com.talrator.channel.data;

import java.io.Serializable;
import java.util.Set;

/**
 * The .m3u8 links found on a web page, handed to VideoActivity as a Serializable extra.
 */
public class VideoData implements Serializable {
    /**
     * A Set, so a link found twice is kept once; it must itself be serializable for the extra to
     * work.
     */
    private Set<String> videoUrls;

    public Set<String> getVideoUrls() {
        return videoUrls;
    }

    public void setVideoUrls(Set<String> videoUrls) {
        this.videoUrls = videoUrls;
    }
}
