/*
 * Takes the second option of the guide's tips dialog, which finishes the guide and opens
 * PrivateZoneTipsActivity. Step two is refused until step one is done, and each step's completion
 * is awaited by its label. The final button then leads to MainActivity, storing tipsDialog and
 * today's lockDate.
 */
package com.talrator.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calbevik.common.util.DateUtil;
import com.calbevik.common.util.SPUtils;
import com.talrator.channel.activity.GuideActivity;
import com.talrator.channel.activity.MainActivity;
import com.talrator.channel.activity.PrivateZoneTipsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The guide's PrivateZoneTipsDialog leads to PrivateZoneTipsActivity, whose two rewarded steps unlock MainActivity. */
public class PrivateZoneTest extends Sim {

    @Test
    public void twoStepsUnlockThePrivateZone() {
        GuideActivity guide = toGuide();
        click(guide, R.id.ll_use_1);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_tips_2));
        PrivateZoneTipsActivity tips = follow(PrivateZoneTipsActivity.class);
        assertTrue(guide.isFinishing());
        click(tips, R.id.tv_finish_2);
        // Step 2 pressed before step 1 is refused with this toast.
        assertEquals("请按照步骤操作", ShadowToast.getTextOfLatestToast());
        click(tips, R.id.tv_finish_1);
        until(() -> "已完成".equals(text(tips.getWindow().getDecorView(), R.id.tv_finish_1)));
        click(tips, R.id.btn_next);
        // With only step 1 done, the next button leaves the screen open.
        assertTrue(!tips.isFinishing());
        click(tips, R.id.tv_finish_2);
        // Once step 2 completes the button's label changes, and the next press moves on to
        // MainActivity.
        until(() -> "进入无删减版无码模式".equals(text(tips.getWindow().getDecorView(), R.id.btn_next)));
        click(tips, R.id.btn_next);
        follow(MainActivity.class);
        assertTrue((Boolean) SPUtils.getParam("tipsDialog", false));
        assertEquals(DateUtil.getCurrentDate("yyyy-MM-dd"), SPUtils.getParam("lockDate", ""));
    }
}
