/*
 * Drives video playback end to end. From tab 2 of the main screen it goes through search into a
 * results WebView, fetches the result page itself over OkHttp, extracts the first absolute link,
 * and reports progress 100 so WebFragment acts on it. It then checks path switching in
 * VideoActivity's ExoPlayer and how FullActivity's player follows pause, resume and destroy. A
 * second test builds WebResultActivity directly and checks that the fragment's chrome client
 * resolves script dialogs and that its WebViewClient handles an app link that no activity can
 * open.
 */
package com.talrator.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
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
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowJsPromptResult;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** A search result's page holds .m3u8 links, WebFragment opens VideoActivity with them, the chosen one plays; FullActivity plays it full screen. */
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
        // Only the first double-quoted href that starts with http is taken, so relative links and
        // single-quoted attributes never match.
        Matcher link = Pattern.compile("href=\"(http[^\"]+)\"").matcher(page);
        assertTrue(link.find());
        web.loadUrl(link.group(1));
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);

        VideoActivity video = follow(VideoActivity.class);
        VideoPathAdapter adapter = (VideoPathAdapter) ((RecyclerView) video.findViewById(R.id.rv_list)).getAdapter();
        // The linked page must produce exactly three playable paths in the adapter.
        assertEquals(3, adapter.getData().size());
        Player player = ((StyledPlayerView) video.findViewById(R.id.video_view)).getPlayer();
        // A path picked while the first is still loading replaces it at once.
        until(player::isLoading);
        // Row 1 is clicked while the player still reports loading the first path; the player's
        // current item must switch to row 1's URL at once.
        clickRow(video.findViewById(R.id.rv_list), 1);
        assertEquals(adapter.getData().get(1).getUrl(), player.getCurrentMediaItem().localConfiguration.uri.toString());
        // The first path plays through (the served playlist and segments load), then the user picks the third.
        until(() -> player.getPlaybackState() == Player.STATE_ENDED && !player.isLoading());
        clickRow(video.findViewById(R.id.rv_list), 2);
        String chosen = adapter.getData().get(2).getUrl();
        // Choosing row 2 must move the adapter's play flag onto it and clear the flag from row 0.
        assertTrue(chosen.endsWith(".m3u8") && adapter.getData().get(2).isPlay() && !adapter.getData().get(0).isPlay());
        assertEquals(chosen, player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(player.getPlayWhenReady());
        click(video, R.id.ll_full);
        // The intent from started() is then built into a FullActivity by hand, because Robolectric
        // does not start activities from intents on its own.
        Intent full = started();
        assertEquals(FullActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(chosen, full.getStringExtra("url"));
        ActivityController<FullActivity> fullScreen = Robolectric.buildActivity(FullActivity.class, full).setup();
        Player fullPlayer = ((StyledPlayerView) fullScreen.get().findViewById(R.id.video_view)).getPlayer();
        // Pausing and stopping, possibly mid-buffer, must clear play-when-ready; restarting and
        // resuming must set it again.
        fullScreen.pause().stop();
        assertFalse("left while buffering: nothing plays behind", fullPlayer.getPlayWhenReady());
        fullScreen.restart().resume();
        assertTrue("back again: it plays on", fullPlayer.getPlayWhenReady());
        click(fullScreen.get(), R.id.img_back);
        assertTrue(fullScreen.get().isFinishing());
        // Destroying the activity must release the player, which leaves it in STATE_IDLE.
        fullScreen.pause().stop().destroy();
        assertEquals("released", Player.STATE_IDLE, fullPlayer.getPlaybackState());
    }

    @Test
    public void pageScriptsAndAppLinksGoOn() throws Exception {
        // The activity is built directly with a url extra, so no search step or network fetch is
        // needed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebResultActivity.class).putExtra("url", "http://content.example/");
        WebResultActivity result = Robolectric.buildActivity(WebResultActivity.class, intent).setup().get();
        WebView web = ((WebFragment) result.getSupportFragmentManager().findFragmentById(R.id.fl_web)).webView;
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        List<Boolean> answers = new ArrayList<>();
        // A true return means the client handled the alert; the receiver must then have recorded a
        // confirm.
        assertTrue(chrome.onJsAlert(web, "http://content.example/", "提示", alertResult(answers)));
        assertEquals("the alert is answered, so the page script goes on", List.of(true), answers);
        // Shadow-created results record cancel calls, so wasCancelled shows that the confirm and
        // the prompt were dismissed and not left pending.
        JsPromptResult confirm = ShadowJsPromptResult.newInstance(), prompt = ShadowJsPromptResult.newInstance();
        assertTrue(chrome.onJsConfirm(web, "http://content.example/", "确定吗", confirm));
        assertTrue(chrome.onJsPrompt(web, "http://content.example/", "名字", "", prompt));
        assertTrue("so are a confirm and a prompt", shadowOf(confirm).wasCancelled() && shadowOf(prompt).wasCancelled());

        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException, as on a device without a handler; finally switches the check
        // off again for other tests.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        try {
            assertTrue("no messaging app: the link is dropped", shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://dl/chat"));
        } finally {
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        }
    }

    /** The result WebView hands a page's alert; answers gets confirm (true) or cancel (false). */
    private static JsResult alertResult(List<Boolean> answers) throws Exception {
        // The receiver interface is not in the public SDK, so it is loaded by name through
        // JsResult's own class loader.
        Class<?> receiver = Class.forName("android.webkit.JsResult$ResultReceiver", true, JsResult.class.getClassLoader());
        // When the framework calls the proxy on confirm or cancel, the handler reads getResult
        // from its first argument, the finished JsResult, and appends it to answers.
        Object onDone = Proxy.newProxyInstance(receiver.getClassLoader(), new Class<?>[]{receiver},
                (proxy, method, args) -> answers.add((Boolean) JsResult.class.getMethod("getResult").invoke(args[0])));
        // The constructor that takes the receiver is also reached by reflection; the JsResult it
        // returns reports confirm or cancel back through the proxy.
        return JsResult.class.getConstructor(receiver).newInstance(onDone);
    }
}
