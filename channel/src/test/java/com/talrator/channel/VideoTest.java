package com.talrator.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.talrator.channel.activity.FullActivity;
import com.talrator.channel.activity.MainActivity;
import com.talrator.channel.activity.VideoActivity;
import com.talrator.channel.adapter.VideoPathAdapter;
import com.talrator.channel.data.VideoData;

import org.junit.Test;

import java.util.LinkedHashSet;
import java.util.Set;

/** Job 10: VideoActivity lists the links WebFragment found and plays the chosen one; FullActivity plays it full screen. */
public class VideoTest extends Sim {

    @Test
    public void pathListAndPlayback() {
        MainActivity main = toMain();
        Set<String> urls = new LinkedHashSet<>();
        urls.add("http://oss.example/video/a.mp4");
        urls.add("http://oss.example/video/b.mp4");
        VideoData data = new VideoData();
        data.setVideoUrls(urls);
        VideoActivity video = (VideoActivity) build(new Intent(main, VideoActivity.class).putExtra("data", data));
        StyledPlayerView view = video.findViewById(R.id.video_view);
        assertEquals("http://oss.example/video/a.mp4", view.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
        RecyclerView list = video.findViewById(R.id.rv_list);
        VideoPathAdapter adapter = (VideoPathAdapter) list.getAdapter();
        assertTrue(adapter.getData().get(0).isPlay());
        idle(300);
        clickRow(list, 1);
        assertTrue(adapter.getData().get(1).isPlay() && !adapter.getData().get(0).isPlay());
        click(video, R.id.ll_full);
        Intent full = started();
        assertEquals(FullActivity.class.getName(), full.getComponent().getClassName());
        FullActivity fullActivity = (FullActivity) build(full);
        assertEquals(view.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString(), full.getStringExtra("url"));
        click(fullActivity, R.id.img_back);
        assertTrue(fullActivity.isFinishing());
    }
}
