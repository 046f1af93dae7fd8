package com.talrator.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.talrator.channel.activity.FullActivity;
import com.talrator.channel.activity.MainActivity;
import com.talrator.channel.activity.SearchActivity;
import com.talrator.channel.activity.VideoActivity;
import com.talrator.channel.activity.WebResultActivity;
import com.talrator.channel.adapter.VideoPathAdapter;
import com.talrator.channel.fragment.MainFragment3;
import com.talrator.channel.fragment.WebFragment;

import org.junit.Test;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Job 10: a search result's page holds .m3u8 links, WebFragment opens VideoActivity with them, the chosen one plays; FullActivity plays it full screen. */
public class VideoTest extends Sim {

    @Test
    public void fromSearchResultToPlayback() throws Exception {
        MainActivity main = toMain();
        tab(main, 2);
        click(fragment(main, MainFragment3.class).findViewById(R.id.ll_to_search));
        Activity search = follow(SearchActivity.class);
        ((EditText) search.findViewById(R.id.edt_sarch)).setText("短剧推荐1");
        click(search, R.id.img_search);
        WebResultActivity result = follow(WebResultActivity.class);
        WebView web = ((WebFragment) result.getSupportFragmentManager().findFragmentById(R.id.fl_web)).webView;
        // The user opens the first result; Robolectric's WebView loads nothing, so the test reports the page as loaded.
        String page = new OkHttpClient().newCall(new Request.Builder().url(shadowOf(web).getLastLoadedUrl()).build()).execute().body().string();
        Matcher link = Pattern.compile("href=\"(http[^\"]+)\"").matcher(page);
        assertTrue(link.find());
        web.loadUrl(link.group(1));
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);

        VideoActivity video = follow(VideoActivity.class);
        VideoPathAdapter adapter = (VideoPathAdapter) ((RecyclerView) video.findViewById(R.id.rv_list)).getAdapter();
        assertEquals(3, adapter.getData().size());
        Player player = ((StyledPlayerView) video.findViewById(R.id.video_view)).getPlayer();
        // The first path plays through (the served playlist and segments load), then the user picks the third.
        until(() -> player.getPlaybackState() == Player.STATE_ENDED && !player.isLoading());
        clickRow(video.findViewById(R.id.rv_list), 2);
        String chosen = adapter.getData().get(2).getUrl();
        assertTrue(chosen.endsWith(".m3u8") && adapter.getData().get(2).isPlay() && !adapter.getData().get(0).isPlay());
        assertEquals(chosen, player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(player.getPlayWhenReady());
        click(video, R.id.ll_full);
        Intent full = started();
        assertEquals(FullActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(chosen, full.getStringExtra("url"));
        FullActivity fullActivity = (FullActivity) build(full);
        click(fullActivity, R.id.img_back);
        assertTrue(fullActivity.isFinishing());
    }
}
