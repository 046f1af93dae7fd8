/*
 * Covers the 我的 tab and the income screens reached from 生活. The first test opens a home item
 * first, so 我的's trace list has a row to open. It then checks the user id, the VIP entry, the
 * privacy policy, and the 8-character member code copied to the clipboard. The second follows the
 * orders, income and withdrawal screens. There an empty account and then an empty name are refused
 * before a withdrawal succeeds and shows as pending in the history.
 */
package com.talrator.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calbevik.common.activity.WebActivity;
import com.google.android.material.tabs.TabLayout;
import com.talrator.channel.activity.IncomeStatementActivity;
import com.talrator.channel.activity.MainActivity;
import com.talrator.channel.activity.OrderActivity;
import com.talrator.channel.activity.VipActivity;
import com.talrator.channel.activity.WebResultActivity;
import com.talrator.channel.activity.WithdrawalActivity;
import com.talrator.channel.dialog.CodeDialog;
import com.talrator.channel.fragment.IncomeStatementFragment;
import com.talrator.channel.fragment.MainFragment5;
import com.talrator.channel.fragment.WithdrawalHistroyFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 我的 (user, VIP entry, trace history, member code, policies) and the income screens of the 生活 tab. */
public class MineTest extends Sim {

    @Test
    public void userTraceCodeAndPolicies() {
        MainActivity main = toMain();
        // Opening a home item here records the trace that fills row 0 of 我的's list below.
        clickRow(main.findViewById(R.id.rv_list), 0);
        back(build(assertStarted(WebResultActivity.class)));
        tab(main, 4);
        assertTrue(text(main.getWindow().getDecorView(), R.id.tv_user_id).startsWith("ID:"));
        // The VIP line is filled after loading, so the test waits for the non-VIP text.
        until(() -> "开通VIP，畅享高级功能".equals(text(main.getWindow().getDecorView(), R.id.tv_vip)));
        View mine = fragment(main, MainFragment5.class);
        clickRow(mine.findViewById(R.id.rv_list), 0);
        back(build(assertStarted(WebResultActivity.class)));

        click(main, R.id.ll_vip);
        back(build(assertStarted(VipActivity.class)));
        click(main, R.id.ll_main_5_1);
        Intent policy = assertStarted(WebActivity.class);
        assertEquals("隐私政策", policy.getStringExtra("title"));
        back(build(policy));

        click(main, R.id.ll_main_5_4);
        until(() -> ShadowDialog.getLatestDialog() instanceof CodeDialog);
        Dialog code = ShadowDialog.getLatestDialog();
        String value = text(code.getWindow().getDecorView(), R.id.tv_code);
        // The member code shown is eight characters long; the copy button must put that exact text
        // on the clipboard.
        assertEquals(8, value.length());
        click(code.findViewById(R.id.img_copy));
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(value, clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void ordersIncomeAndWithdrawal() {
        MainActivity main = toMain();
        tab(main, 3);
        click(main, R.id.tv_order);
        Activity orders = follow(OrderActivity.class);
        assertEquals(6, ((TabLayout) orders.findViewById(R.id.tb_title)).getTabCount());
        RecyclerView all = orders.findViewById(R.id.rv_list);
        // Of the six order tabs, the first list shows seven orders once loaded.
        until(() -> all.getAdapter() != null && all.getAdapter().getItemCount() == 7);
        back(orders);

        click(main, R.id.btn_income_statement);
        IncomeStatementActivity income = follow(IncomeStatementActivity.class);
        assertEquals("本月", ((TabLayout) income.findViewById(R.id.tb_title)).getTabAt(2).getText());
        // Total income starts as "0" and changes once the back end's figures arrive.
        until(() -> !text(income.getWindow().getDecorView(), R.id.tv_total_income).equals("0"));
        assertEquals(4, ((ViewPager) income.findViewById(R.id.vp_cotent)).getAdapter().getCount());
        View today = fragment(income, IncomeStatementFragment.class);
        RecyclerView todayOrders = today.findViewById(R.id.rv_list);
        // The first IncomeStatementFragment found has one order, and its count label agrees.
        until(() -> todayOrders.getAdapter() != null && todayOrders.getAdapter().getItemCount() == 1);
        assertEquals("1", text(today, R.id.tv_order_size));

        click(income, R.id.btn_withdrawal);
        WithdrawalActivity withdrawal = follow(WithdrawalActivity.class);
        // The pattern needs 账户余额： followed by a digit, so the balance has loaded before the button
        // is pressed.
        until(() -> text(withdrawal.getWindow().getDecorView(), R.id.tv_price).matches("账户余额：\\d.*"));
        click(withdrawal, R.id.btn_withdrawal);
        // Validation runs in order, account before real name, and each refusal toasts at once, so
        // these checks need no wait.
        assertEquals("支付宝账号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) withdrawal.findViewById(R.id.edt_pay_user_name)).setText("user@example.com");
        click(withdrawal, R.id.btn_withdrawal);
        assertEquals("真实姓名不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) withdrawal.findViewById(R.id.edt_realname)).setText("张三");
        click(withdrawal, R.id.btn_withdrawal);
        until(() -> "提现成功".equals(ShadowToast.getTextOfLatestToast()));

        WithdrawalHistroyFragment fragment = new WithdrawalHistroyFragment();
        // The history fragment is attached by hand to the withdrawal screen's content view;
        // commitNow builds its view before it is read on the next line.
        withdrawal.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView records = fragment.getView().findViewById(R.id.rv_list);
        until(() -> records.getAdapter() != null && records.getAdapter().getItemCount() > 0);
        // The account line shows the real name followed by the account in brackets.
        assertEquals("张三(user@example.com)", text(records.findViewHolderForAdapterPosition(0).itemView, R.id.tv_account));
        assertEquals("待审核", text(records.findViewHolderForAdapterPosition(0).itemView, R.id.tv_status));
    }
}
