/*
 * Exercises GuideActivity against the back end's answers. Every test starts through guide(), which
 * adds an accelerometer first and waits for ContentDataUtil's shared list to load. One test tilts
 * the ball pool and checks the reward count and the guide video. One sets paySwitch to 2 to reach
 * the VIP dialog and member-code box, restoring it in finally. The last enters pure mode and
 * clicks through three reward videos to MainActivity, storing today's lockDate.
 */
package com.talrator.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calbevik.common.util.DateUtil;
import com.calbevik.server.BackEnd;
import com.google.gson.JsonObject;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.calbevik.common.util.SPUtils;
import com.talrator.channel.activity.GuideActivity;
import com.talrator.channel.activity.MainActivity;
import com.talrator.channel.dialog.PrivateZoneTipsDialog;
import com.talrator.channel.dialog.VipDialog;
import com.talrator.channel.util.ContentDataUtil;
import com.talrator.channel.view.PoolBallView;

import org.jbox2d.dynamics.Body;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** The guide's lists, ball pool, VIP dialog, member code and the reward path on to MainActivity. */
public class GuideTest extends Sim {

    /**
     * The sensor is added before the guide is built, so any accelerometer lookup the guide makes
     * on creation finds one; without it the tilt test has nothing to send events to.
     */
    private GuideActivity guide() {
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        GuideActivity guide = toGuide();
        // Returns only once ContentDataUtil's list is non-empty, so callers act on a loaded guide.
        until(() -> !ContentDataUtil.getInstance().getContentDataList().isEmpty());
        return guide;
    }

    @Test
    public void ballPoolTiltsWithTheSensor() {
        GuideActivity guide = guide();
        PoolBallView pool = guide.findViewById(R.id.pool_ball);
        // Waits until the first ball view carries its jbox2d Body as a tag, meaning the physics
        // world has placed it.
        until(() -> pool.getChildCount() > 0 && pool.getChildAt(0).getTag(R.id.body_tag) != null);
        Body body = (Body) pool.getChildAt(0).getTag(R.id.body_tag);
        SensorManager sm = (SensorManager) guide.getSystemService(Context.SENSOR_SERVICE);
        // The event has positive x (5); the assertion below shows the ball's x velocity turns
        // negative, so the pool pushes balls opposite to the sensor's x sign.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{5, 0, 9}).build());
        assertTrue(body.getLinearVelocity().x < 0);
        assertEquals("3", text(guide.getWindow().getDecorView(), R.id.tv_reward_size));
        Player player = ((StyledPlayerView) guide.findViewById(R.id.video_view)).getPlayer();
        assertEquals("the 短剧 guide video", "https://oss.example/xzz/dj.mp4", player.getCurrentMediaItem().localConfiguration.uri.toString());
    }

    @Test
    public void vipDialogAndMemberCode() {
        // This is the back end's shared config JSON, changed in place; the finally block sets
        // paySwitch back to 1 so later tests see the default.
        JsonObject pay = BackEnd.config().getAsJsonObject("payTypes").getAsJsonObject("default");
        pay.addProperty("paySwitch", 2); // the guide offers 开通VIP (and 免费使用) only then
        try {
            GuideActivity guide = guide();
            click(guide, R.id.v_vip);
            Dialog vip = ShadowDialog.getLatestDialog();
            assertTrue(vip instanceof VipDialog);
            RecyclerView plans = vip.findViewById(R.id.rv_list);
            // The dialog's plan list fills asynchronously and should end with three plans.
            until(() -> plans.getAdapter() != null && plans.getAdapter().getItemCount() == 3);
            click(vip.findViewById(R.id.img_close));
            idle(1500);
            // The default passed is true, so this passes only if isVip is stored and false, not
            // merely absent.
            assertFalse((Boolean) SPUtils.getParam("isVip", true));
            assertFalse(guide.isFinishing());
            String token = (String) SPUtils.getParam("token", "");
            // The saved token is cleared for the second close and written back after the check, so
            // later steps keep their login.
            SPUtils.setParam("token", "");
            click(guide, R.id.v_vip);
            click(ShadowDialog.getLatestDialog().findViewById(R.id.img_close));
            idle(1500);
            assertTrue("without a token the wait ends too", ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
            SPUtils.setParam("token", token);

            click(guide, R.id.img_replace);
            Dialog edit = ShadowDialog.getLatestDialog();
            ((EditText) edit.findViewById(com.calbevik.common.R.id.edt_content)).setText("NOSUCHCODE");
            click(edit.findViewById(com.calbevik.common.R.id.tv_dialog_enter));
            // An unknown code is answered with the toast 会员码无效, which arrives after the back end
            // replies.
            until(() -> "会员码无效".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            pay.addProperty("paySwitch", 1);
        }
    }

    @Test
    public void pureModeThenRewardsUnlockMain() {
        GuideActivity guide = guide();
        // ll_use_3 opens PrivateZoneTipsDialog; btn_tips_1 picks pure mode, which also stores
        // tipsDialog as true.
        click(guide, R.id.ll_use_3);
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips instanceof PrivateZoneTipsDialog);
        click(tips.findViewById(R.id.btn_tips_1));
        until(() -> "已切换至纯净模式".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue((Boolean) SPUtils.getParam("tipsDialog", false));
        // left is the number of videos still owed after this click: the ll_use_2 click at left 2
        // shows 还差2个视频, ll_use_1 at left 1 shows 还差1个视频, and the click at left 0 leads to
        // MainActivity with no text to check.
        for (int left = 2; left >= 0; left--) {
            click(guide, left == 2 ? R.id.ll_use_2 : R.id.ll_use_1); // after a video only the first row is left
            if (left > 0) {
                String expected = "还差" + left + "个视频即可进入免费使用";
                until(() -> expected.equals(text(guide.getWindow().getDecorView(), R.id.tv_free)));
            }
        }
        assertStarted(MainActivity.class);
        // lockDate is stored as today's date in yyyy-MM-dd form.
        assertEquals(DateUtil.getCurrentDate("yyyy-MM-dd"), SPUtils.getParam("lockDate", ""));
    }
}
