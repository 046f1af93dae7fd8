/*
 * Walks the subject-two page entry by entry, going back after each one, then spot-checks three
 * entries on the subject-three page. The lesson video is the densest part: it must autoplay and
 * switch to its text tab. After 8.5 seconds it asks the VIP screen for a result, a rewarded-ad
 * unlock sends RESULT_OK back, and the video, paused by hand first, must resume without the screen
 * finishing. The process page is also rebuilt to check that recreating it leaves one text
 * fragment.
 */
package com.dorremex.sukao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calbevik.common.activity.VipActivity;
import com.dorremex.sukao.activity.AIMainActivity;
import com.dorremex.sukao.activity.CommonActivity;
import com.dorremex.sukao.activity.HelpActivity;
import com.dorremex.sukao.activity.LingzhengActivity;
import com.dorremex.sukao.activity.MainActivity;
import com.dorremex.sukao.activity.RegularActivity;
import com.dorremex.sukao.activity.VideoDetailActivity;
import com.video.player.lib.manager.VideoPlayerManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The 科目二/科目三 pages: lessons, exam process, rules, help, the AI assistant, the notes, operations. */
public class KeTest extends App {
    @Test
    public void kePagesOpenTheirScreens() {
        MainActivity main = start();
        ViewPager pager = main.findViewById(R.id.vp_content);
        click(root(main), "科目二");
        View ke = page(pager).getView();
        assertTrue(shows(ke, "科目二"));

        click(ke, "科目二准备阶段");
        VideoDetailActivity video = next(VideoDetailActivity.class);
        assertTrue(VideoPlayerManager.getInstance().isPlaying());
        assertTrue(text(root(video), R.id.tv_detail_desc).startsWith("上车前绕车一周检查"));
        click(root(video), "图文详解");
        assertTrue(text(root(video), R.id.tv_regular).startsWith("科目二准备阶段图文详解"));
        // 8.5 seconds of play reaches the point where the screen starts the VIP page for a result
        // with isFromVideo set.
        idle(8500);
        Intent wall = shadowOf(video).getNextStartedActivityForResult().intent;
        assertEquals(VipActivity.class.getName(), wall.getComponent().getClassName());
        assertTrue(wall.getBooleanExtra("isFromVideo", false));
        VipActivity vip = open(wall);
        click(root(vip), "观看广告解锁");
        assertEquals(Activity.RESULT_OK, shadowOf(vip).getResultCode());
        // Pausing first means any playback seen after the result comes from handling that result,
        // not from play that was already running.
        VideoPlayerManager.getInstance().onPause();
        shadowOf(video).receiveResult(wall, Activity.RESULT_OK, null);
        assertTrue("rewarded: plays on", until(() -> VideoPlayerManager.getInstance().isPlaying()));
        assertTrue(!video.isFinishing());
        back(video);

        click(ke, "考试流程");
        CommonActivity process = next(CommonActivity.class);
        assertEquals("科目二考试流程", text(root(process), R.id.tv_title));
        assertTrue(text(root(process), R.id.tv_regular).startsWith("科目二考试流程："));
        // setup then recreate rebuilds the screen from the same intent, as on a rotation; a
        // fragment added again on top of the restored one would make the count 2.
        ActivityController<CommonActivity> turned = Robolectric.buildActivity(CommonActivity.class, process.getIntent()).setup().recreate();
        assertEquals("one text after a rebuild", 1, turned.get().getSupportFragmentManager().getFragments().size());
        assertTrue(text(root(turned.get()), R.id.tv_regular).startsWith("科目二考试流程："));
        back(process);
        click(ke, "考试规则");
        RegularActivity rules = next(RegularActivity.class);
        assertTrue(shows(root(rules), "考试标准") && text(root(rules), R.id.tv_regular).startsWith("科目二考试规则"));
        back(rules);
        click(ke, "如何约考");
        HelpActivity help = next(HelpActivity.class);
        // 如何约考 opens the help pager on its second page, index 1.
        assertEquals(1, ((ViewPager) help.findViewById(R.id.viewPager)).getCurrentItem());
        back(help);
        click(ke, "手机查询");
        HelpActivity phone = next(HelpActivity.class);
        assertTrue(text(root(phone), R.id.tv_card).startsWith("手机查询"));
        back(phone);
        click(ke, "领证须知");
        LingzhengActivity licence = next(LingzhengActivity.class);
        // 领证须知 and 作弊处理 both open LingzhengActivity, told apart by the type extra, 0 and 1.
        assertEquals(0, licence.getIntent().getIntExtra("type", -1));
        back(licence);
        click(ke, "作弊处理");
        LingzhengActivity cheating = next(LingzhengActivity.class);
        assertEquals(1, cheating.getIntent().getIntExtra("type", -1));
        back(cheating);
        click(ke, "安全带");
        CommonActivity belt = next(CommonActivity.class);
        assertEquals("安全带", text(root(belt), R.id.tv_title));
        back(belt);

        click(ke, "AI驾考助手");
        AIMainActivity ai = next(AIMainActivity.class);
        RecyclerView chat = ai.findViewById(R.id.rv_list);
        ((EditText) ai.findViewById(R.id.edt_question)).setText("初次申领驾驶证后的实习期是多久");
        idle(500);
        click(root(ai), "发送");
        // The chat holds three items once the reply arrives; the short idle lets the third row
        // bind before its text is read.
        assertTrue("answered", until(() -> chat.getAdapter().getItemCount() == 3));
        idle(100);
        assertTrue(texts(chat).get(2).contains("12个月"));
        back(ai);

        click(root(main), "科目三");
        View ke3 = page(pager).getView();
        click(ke3, "考试规则");
        RegularActivity rules3 = next(RegularActivity.class);
        // The subject-three rules screen receives TYPE 3.
        assertEquals(3, rules3.getIntent().getIntExtra("TYPE", 0));
        back(rules3);
        click(ke3, "灯光");
        CommonActivity lights = next(CommonActivity.class);
        assertEquals("灯光", text(root(lights), R.id.tv_title));
        back(lights);
        click(ke3, "科目三考试变更车道");
        assertTrue(shows(root(next(VideoDetailActivity.class)), "科目三考试变更车道"));
    }
}
