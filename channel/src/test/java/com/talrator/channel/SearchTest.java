/*
 * Goes from 超级搜索 on tab 2 to SearchActivity and on to WebResultActivity, whose fl_web container
 * switches between a WebFragment and the WebPageFragment page list. WebPageDataUtil is a singleton
 * holding the pages and their fragments, so the test clears it first and checks its lists as pages
 * are added, chosen and cleared. Search history lives in LitePal's SearchHistroy table: each
 * search adds a row and a confirmed delete removes one.
 */
package com.talrator.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talrator.channel.activity.MainActivity;
import com.talrator.channel.activity.SearchActivity;
import com.talrator.channel.activity.WebResultActivity;
import com.talrator.channel.fragment.MainFragment3;
import com.talrator.channel.fragment.WebFragment;
import com.talrator.channel.fragment.WebPageFragment;
import com.talrator.channel.model.SearchHistroy;
import com.talrator.channel.util.WebPageDataUtil;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** 超级搜索 -> SearchActivity (history kept and deleted) -> WebResultActivity with its pages. */
public class SearchTest extends Sim {

    /**
     * Returns the result intent when SearchActivity finishes after the search, as it does when
     * opened to add a page; otherwise null, and the caller takes the started WebResultActivity
     * with started().
     */
    private static Intent search(Activity searchActivity, String words) {
        ((EditText) searchActivity.findViewById(R.id.edt_sarch)).setText(words);
        click(searchActivity, R.id.img_search);
        return searchActivity.isFinishing() ? shadowOf(searchActivity).getResultIntent() : null;
    }

    private static Fragment shown(Activity a) {
        // The fragment now held by fl_web, which the tests compare by type or identity.
        return ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.fl_web);
    }

    @Test
    public void searchHistoryAndPages() {
        // The singleton outlives single tests, so pages left by earlier runs are cleared first.
        WebPageDataUtil.getInstance().clearData();
        MainActivity main = toMain();
        tab(main, 2);
        click(fragment(main, MainFragment3.class).findViewById(R.id.ll_to_search));
        Activity searchActivity = follow(SearchActivity.class);
        search(searchActivity, "短剧推荐1");
        assertEquals("短剧推荐1", LitePal.findAll(SearchHistroy.class).get(0).getContent());
        Intent result = started();
        assertTrue(result.getStringExtra("url").endsWith("q=" + Uri.encode("短剧推荐1")));
        // Built by hand rather than with build() so the controller can be kept for recreate(); it
        // is added to opened so click() accepts it as the top screen.
        ActivityController<WebResultActivity> screen = Robolectric.buildActivity(WebResultActivity.class, result).setup();
        WebResultActivity web = screen.get();
        opened.add(web);
        idle(200);
        assertTrue(shown(web) instanceof WebFragment);

        click(web, R.id.ll_page);
        idle(200);
        assertTrue(shown(web) instanceof WebPageFragment);
        assertEquals(1, WebPageDataUtil.getInstance().getPageDataList().size());
        // Turned or rebuilt by the system, the screen shows its page again.
        web = screen.recreate().get();
        // recreate() gives a new instance, which has to join opened so presses on it pass
        // click()'s top-screen check.
        opened.add(web);
        idle(200);
        assertTrue(shown(web) instanceof WebFragment);
        click(web, R.id.ll_page);
        idle(200);
        assertTrue(shown(web) instanceof WebPageFragment);
        click(web, R.id.img_add_page);
        Intent add = started();
        assertTrue(add.getBooleanExtra("isBack", false));
        Activity second = build(add);
        Intent back = search(second, "电影推荐1");
        // The second SearchActivity's result is handed to the web screen as its answer to the add
        // request.
        shadowOf(web).receiveResult(add, Activity.RESULT_OK, back);
        idle(200);
        assertEquals(2, LitePal.findAll(SearchHistroy.class).size());
        click(web, R.id.ll_page);
        idle(200);
        // The added search makes two pages in the shared list.
        assertEquals(2, WebPageDataUtil.getInstance().getPageDataList().size());
        clickRow(web.findViewById(R.id.rv_list), 0);
        idle(200);
        // Choosing row 0 shows the first page's own fragment instance, the one stored in
        // WebPageDataUtil.
        assertTrue(shown(web) == WebPageDataUtil.getInstance().getWebFragmentList().get(0));
        click(web, R.id.ll_page);
        idle(200);
        click(web, R.id.img_clear);
        click(ShadowDialog.getLatestDialog().findViewById(com.calbevik.common.R.id.tv_dialog_enter));
        // Confirming the clear dialog empties the page list and finishes the screen.
        assertTrue(web.isFinishing() && WebPageDataUtil.getInstance().getPageDataList().isEmpty());

        click(fragment(main, MainFragment3.class).findViewById(R.id.ll_to_search));
        Activity again = follow(SearchActivity.class);
        // This button reveals each history row's own delete button; one row is deleted and
        // confirmed, leaving one entry in both table and list.
        click(again, R.id.img_delete);
        RecyclerView history = again.findViewById(R.id.rv_list);
        idle(200);
        View delete = history.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_delete);
        click(delete);
        click(ShadowDialog.getLatestDialog().findViewById(com.calbevik.common.R.id.tv_dialog_enter));
        assertEquals(1, LitePal.findAll(SearchHistroy.class).size());
        assertEquals(1, history.getAdapter().getItemCount());
    }
}
