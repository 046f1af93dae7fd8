/*
 * Two tests of the account tab. The first runs the tab top to bottom: an unpaid order fails and
 * leaves isVip false, a wrong SMS code fails but keeps the dialog open for a retry, and empty
 * feedback is refused. After log out the back end marks the payment as made, so a fresh
 * MainActivity shows the VIP expiry before the account is deleted. The second checks that replies
 * arriving after their page or screen is gone still update the stored VIP flag and token.
 */
package com.dorremex.sukao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import com.calbevik.common.activity.VipActivity;
import com.calbevik.common.activity.WebActivity;
import com.calbevik.common.util.SPUtils;
import com.calbevik.server.BackEnd;
import com.dorremex.sukao.activity.AboutActivity;
import com.dorremex.sukao.activity.FeedbackActivity;
import com.dorremex.sukao.activity.MainActivity;
import com.dorremex.sukao.activity.PhoneNumActivity;
import com.dorremex.sukao.fragment.MainFragment3;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The 我的 tab: the visitor, VIP entry, phone binding, feedback, about, the pages, log out, delete. */
public class MineTest extends App {
    private static final String PHONE = "13800138000";

    @Test
    public void minePageServesTheAccount() {
        MainActivity main = start();
        View root = root(main);
        click(root, "我的");
        assertTrue(text(root, R.id.tv_user_id).startsWith("ID:"));
        assertTrue(!shows(root, "未登录") && shows(root, "驾考高效学习，拿本轻轻松松") && shows(root, "绑定账号"));

        click(root, "开通会员");
        VipActivity vip = next(VipActivity.class);
        // The test waits until some text contains ￥ before choosing a payment method.
        assertTrue(until(() -> texts(root(vip)).stream().anyMatch(t -> t.contains("￥"))));
        click(root(vip), "支付宝支付");
        click(root(vip), "立即开通");
        assertTrue("unpaid", until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(false, SPUtils.getParam("isVip", false));
        back(vip);

        click(root, "绑定账号");
        click(dialog(), "我已阅读并同意《用户协议》和《隐私政策》");
        click(dialog(), "绑定手机号");
        PhoneNumActivity phone = next(PhoneNumActivity.class);
        assertTrue(until(() -> shows(root(phone), "绑定号码")));
        click(root(phone), "绑定号码");
        View dialog = dialog();
        ((EditText) dialog.findViewById(R.id.edt_phone)).setText(PHONE);
        click(dialog, "获取验证码");
        assertTrue(until(() -> BackEnd.smsCode(PHONE) != null && text(dialog, R.id.tv_code).endsWith("s")));
        ((EditText) dialog.findViewById(R.id.edt_code)).setText(BackEnd.smsCode(PHONE).equals("000000") ? "111111" : "000000");
        // The code typed just before this differs from the issued one: 111111 if the real code is
        // 000000, else 000000, so this first attempt always fails.
        click(dialog, "确定");
        assertTrue(until(() -> "绑定失败".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue("a wrong code can be typed again", dialog.isAttachedToWindow());
        ((EditText) dialog.findViewById(R.id.edt_code)).setText(BackEnd.smsCode(PHONE));
        click(dialog, "确定");
        assertTrue("bound", until(() -> shows(root(phone), "已绑定手机号：" + PHONE) && shows(root(phone), "修改号码")));
        back(phone);

        click(root, "意见反馈");
        FeedbackActivity feedback = next(FeedbackActivity.class);
        click(root(feedback), "提交");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.edt_feedback_content)).setText("题目解析很清楚");
        click(root(feedback), "提交");
        assertTrue(until(() -> feedback.isFinishing() && "提交成功".equals(ShadowToast.getTextOfLatestToast())));
        // The submitted text is the first entry in the back end's feedback records.
        assertTrue(BackEnd.records("feedback").get(0).contains("题目解析很清楚"));

        click(root, "关于我们");
        AboutActivity about = next(AboutActivity.class);
        assertTrue(text(root(about), R.id.tv_app_viersion_name).startsWith("版本号：V1.1"));
        back(about);
        for (String page : new String[]{"用户协议", "隐私政策"}) {
            click(root, page);
            WebActivity web = next(WebActivity.class);
            assertEquals(page, web.getIntent().getStringExtra("title"));
            back(web);
        }

        click(root, "退出登录");
        click(dialog(), "确定");
        assertTrue(until(() -> "退出成功".equals(ShadowToast.getTextOfLatestToast()) && shows(root, "未登录")));
        assertTrue(!shows(root, "退出登录") && !shows(root, "注销用户"));

        // The userId preference is still set after log out and names the account whose payment is
        // confirmed; a new MainActivity then shows an expiry date.
        BackEnd.confirmPayment((Long) SPUtils.getParam("userId", 0L));
        MainActivity again = start();
        click(root(again), "我的");
        assertTrue("VIP once a payment is confirmed", until(() -> texts(root(again)).stream().anyMatch(t -> t.endsWith("到期"))));
        click(root(again), "注销用户");
        click(dialog(), "确定");
        assertTrue(until(() -> "注销成功".equals(ShadowToast.getTextOfLatestToast())));
        // Deleting the account leaves the stored token as the empty string.
        assertEquals("", SPUtils.getParam("token", ""));
    }

    @Test
    public void repliesAfterThePageIsGoneChangeOnlyTheAccount() {
        start();
        BackEnd.confirmPayment((Long) SPUtils.getParam("userId", 0L));
        // The VIP state is asked for as the page opens; the page is gone before the answer.
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The 我的 label may not be clickable itself, so the loop climbs to the first clickable
        // ancestor and clicks that directly.
        View mine = findAll(root(first), "我的").get(0);
        while (!mine.isClickable()) mine = (View) mine.getParent();
        assertTrue(mine.performClick());
        FragmentManager pages = first.getSupportFragmentManager();
        pages.executePendingTransactions();
        // Removes the account fragment just after it opens and asks for VIP state, so the reply
        // lands after the fragment is gone; the preference must still turn true.
        pages.beginTransaction().remove(pages.getFragments().stream().filter(f -> f instanceof MainFragment3).findFirst().get()).commitNow();
        assertTrue(until(() -> (Boolean) SPUtils.getParam("isVip", false)));

        // A second screen confirms log out and is destroyed at once; the default x in the final
        // check makes a missing key fail, so only a stored empty token passes.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        idle(300);
        click(root(screen.get()), "我的");
        click(root(screen.get()), "退出登录");
        View ok = dialog().findViewById(com.calbevik.common.R.id.tv_dialog_enter);
        assertTrue(ok.isShown() && ok.performClick());
        screen.pause().stop().destroy();
        assertTrue(until(() -> "".equals(SPUtils.getParam("token", "x"))));
    }
}
