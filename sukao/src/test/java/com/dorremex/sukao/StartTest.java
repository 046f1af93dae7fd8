/*
 * Starts the app from WelcomeActivity with a newer version published and the promote media switch
 * on, so the update dialog and the promote web page both appear. It then checks the welcome
 * progress, the two screens passed on the way to MainActivity and the tab texts. It also checks
 * that switching to 驾考知识 records a new ad income entry and that back must be pressed twice to
 * finish.
 */
package com.dorremex.sukao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.calbevik.common.ad.activity.SplashAdShowActivity;
import com.calbevik.common.dialog.UpdateDialog;
import com.calbevik.server.BackEnd;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.dorremex.sukao.activity.MainActivity;
import com.dorremex.sukao.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The start, the three tabs, the update offer, the promote image, the interstitial, the exit. */
public class StartTest extends App {
    @Test
    public void startsAndSwitchesTabs() {
        // Publishing version 3 is what makes the update dialog show on the main screen.
        BackEnd.publishVersion("com.juggtong.bibeikao", 3, 0);
        BackEnd.config().getAsJsonObject("promote").getAsJsonObject("c54ebbae0c014a7e883aadc94b5bba3c").addProperty("mediaSwitch", 1);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idle(500);
        assertTrue(((NumberProgressBar) welcome.findViewById(R.id.npb_welcome)).getProgress() > 0);
        MainActivity main = toMain(welcome);
        assertEquals("cold-start splash, then its path through the manifest alias",
                Arrays.asList(SplashAdShowActivity.class.getName(), "com.talrator.channel.activity.GuideActivity"), chain);
        View root = root(main);
        assertTrue(texts(root).containsAll(Arrays.asList("驾考", "驾考知识", "我的", "科目一", "顺序练习")));
        assertTrue(until(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof UpdateDialog && d.isShowing())));
        // Dismissing every shown dialog clears the update offer, so later clicks reach the screen.
        ShadowDialog.getShownDialogs().forEach(d -> d.dismiss());
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_start_webView).getVisibility());
        assertTrue("promote web", shadowOf((WebView) main.findViewById(R.id.webview)).getLastLoadedUrl().startsWith("http://app.example/promote/media.html?"));

        // This is the ad income count before the tab change; a larger count afterwards shows the
        // interstitial was reported.
        int ads = BackEnd.records("adIncome").size();
        click(root, "驾考知识");
        assertTrue(shows(root, "交通信号灯"));
        assertTrue("interstitial on tab change", until(() -> BackEnd.records("adIncome").size() > ads));
        click(root, "我的");
        assertTrue(shows(root, "关于我们"));
        click(root, "驾考");
        assertTrue(shows(root, "模拟考试"));

        // The first back press only shows the exit toast; the second finishes the screen.
        main.onBackPressed();
        assertEquals("再次返回退出应用", ShadowToast.getTextOfLatestToast());
        assertTrue(!main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
