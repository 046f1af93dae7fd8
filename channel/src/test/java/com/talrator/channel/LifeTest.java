/*
 * Checks which 生活 fragment MainActivity shows, based on the back end's ad config. With the default
 * WeChat appId, MainFragment42 lists four activities, and a row tap goes to the WeChat SDK, whose
 * log line shows the call was made. With appId emptied, MainFragment4 is shown instead, and its
 * button opens WebActivity on the wechat service page.
 */
package com.talrator.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.calbevik.common.activity.WebActivity;
import com.calbevik.server.BackEnd;
import com.google.gson.JsonObject;
import com.talrator.channel.activity.MainActivity;
import com.talrator.channel.fragment.MainFragment4;
import com.talrator.channel.fragment.MainFragment42;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** 生活 is MainFragment42 when the ad config has a WeChat appId, MainFragment4 otherwise. */
public class LifeTest extends Sim {

    @Test
    public void activitiesOpenTheMiniProgram() {
        MainActivity main = toMain();
        tab(main, 3);
        RecyclerView list = fragment(main, MainFragment42.class).findViewById(R.id.rv_list);
        // The fragment's list fills asynchronously; four rows are expected, the first naming 美团.
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        assertTrue(text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_cate_name).contains("美团"));
        clickRow(list, 0);
        // Robolectric has no WeChat app installed, so the SDK logs under WXAPI that it is missing;
        // that log is the test's evidence of the launch attempt.
        until(() -> ShadowLog.getLogsForTag("WXAPI").stream().anyMatch(l -> l.msg.contains("WeChat is not installed")));
    }

    @Test
    public void withoutAppIdTheWechatPageOpens() {
        // The ad entry is part of the shared config JSON, changed in place; finally restores appId
        // for the other tests.
        JsonObject ad = BackEnd.config().getAsJsonObject("appAdvert").getAsJsonObject("1432911d9cc147e9936951fd55620a5e");
        ad.addProperty("appId", "");
        try {
            MainActivity main = toMain();
            tab(main, 3);
            assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MainFragment4 && f.isVisible()));
            idle(500);
            click(main, R.id.btn_meitaun);
            Intent web = started();
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals("http://app.example/wechat/service.html", web.getStringExtra("url"));
        } finally {
            ad.addProperty("appId", "wx0000000000000001");
        }
    }
}
