/*
 * Starts on MainActivity's home tab, waits for the grid and banner to load, then follows the
 * search bar, the category list and a list item. The item opens WebResultActivity and adds one
 * ContentData row to the LitePal table. With isNotrace set, opening a second item leaves the table
 * at one row.
 */
package com.talrator.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.calbevik.common.util.SPUtils;
import com.talrator.channel.activity.ContentListActivity;
import com.talrator.channel.activity.MainActivity;
import com.talrator.channel.activity.SearchActivity;
import com.talrator.channel.activity.WebResultActivity;
import com.talrator.channel.model.content.ContentData;
import com.youth.banner.Banner;

import org.junit.Test;
import org.litepal.LitePal;

/** 首页's banner, categories, search bar and grid; ContentListActivity records the trace unless no-trace is on. */
public class HomeTest extends Sim {

    @Test
    public void homeCategoriesAndTrace() {
        MainActivity main = toMain();
        RecyclerView grid = main.findViewById(R.id.rv_list);
        until(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        assertTrue(((Banner<?, ?>) main.findViewById(R.id.banner)).getRealCount() > 0);
        assertEquals("短剧", text(main.getWindow().getDecorView(), R.id.tv_title_1));

        click(main, R.id.ll_to_search);
        // Back from SearchActivity returns to the home tab before the category row is pressed.
        back(build(assertStarted(SearchActivity.class)));

        // Row 2 of the category list opens ContentListActivity with "电影" as its type extra.
        clickRow(main.findViewById(R.id.rv_list_1), 2);
        Intent category = started();
        assertEquals("电影", category.getStringExtra("type"));
        Activity list = build(category);
        assertTrue(list instanceof ContentListActivity);
        RecyclerView items = list.findViewById(R.id.rv_list);
        clickRow(items, 0);
        Intent result = assertStarted(WebResultActivity.class);
        assertTrue(result.getStringExtra("url").contains("电影推荐"));
        // Opening one item records exactly one ContentData row.
        assertEquals(1, LitePal.findAll(ContentData.class).size());
        back(build(result));

        SPUtils.setParam("isNotrace", true);
        clickRow(items, 1);
        // The start is still consumed here so the next started() does not pick it up.
        started();
        assertEquals(1, LitePal.findAll(ContentData.class).size());
    }
}
