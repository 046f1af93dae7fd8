/*
 * Checks the launch path against the back-end config. A plain cold start must pass through the
 * splash ad activity to the guide and leave a token and config-derived settings in CApplication.
 * Marking one app-advert entry open must send the splash ad on to the main screen instead. The
 * second test edits the shared BackEnd.config() object in place, and its finally block sets both
 * flags back to false so later tests do not start on the open path.
 */
package com.talrator.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calbevik.common.CApplication;
import com.calbevik.common.ad.activity.SplashAdShowActivity;
import com.calbevik.common.util.SPUtils;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.calbevik.server.BackEnd;
import com.google.gson.JsonObject;
import com.talrator.channel.activity.GuideActivity;
import com.talrator.channel.activity.MainActivity;
import com.talrator.channel.activity.WelcomeActivity;

import org.junit.Test;

/** The start-up chain, the cold-start splash ad, and LaunchActivity's choice of the next screen. */
public class StartTest extends Sim {

    @Test
    public void coldStartShowsTheSplashAdThenTheGuide() {
        WelcomeActivity welcome = launch();
        SplashAdShowActivity splash = follow(SplashAdShowActivity.class);
        // By the time the splash activity is followed, the welcome progress bar must have moved
        // and the welcome activity must be finishing.
        assertTrue(((NumberProgressBar) welcome.findViewById(R.id.npb_welcome)).getProgress() > 0);
        assertTrue(welcome.isFinishing());
        // The splash ad activity is told its next screen through the class name in the "path"
        // extra; a cold start names the guide.
        assertEquals(GuideActivity.class.getName(), splash.getIntent().getStringExtra("path"));
        follow(GuideActivity.class);
        // These values are set during start-up: a stored token, and CApplication fields filled
        // from the served config.
        assertFalse(SPUtils.getParam("token", "").toString().isEmpty());
        assertEquals("短剧", CApplication.getInstance().showType);
        assertTrue(CApplication.getInstance().browserSearchUrl.contains("{搜索词}"));
    }

    @Test
    public void anOpenAppGoesStraightToMain() {
        JsonObject ad = BackEnd.config().getAsJsonObject("appAdvert").getAsJsonObject("1432911d9cc147e9936951fd55620a5e");
        ad.addProperty("open", true);
        ad.addProperty("isOpen", true);
        try {
            launch();
            // With both open flags set, the same "path" extra must name MainActivity instead of
            // the guide.
            assertEquals(MainActivity.class.getName(), follow(SplashAdShowActivity.class).getIntent().getStringExtra("path"));
            follow(MainActivity.class);
        } finally {
            ad.addProperty("open", false);
            ad.addProperty("isOpen", false);
        }
    }
}
