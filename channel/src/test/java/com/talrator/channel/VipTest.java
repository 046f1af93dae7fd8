/*
 * Walks the VIP purchase flow. After the home list has items, it opens the VIP screen from tab 4
 * and waits for three plans and the two recommendation lists. It then places one WeChat order and
 * one Alipay order. The WeChat order must open WebActivity with a pay URL carrying the product id
 * and an order number. The Alipay attempt must end in the failure toast, with isVip still false
 * and the VIP screen still open.
 */
package com.talrator.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.calbevik.common.activity.WebActivity;
import com.calbevik.common.model.vip.VipData;
import com.calbevik.common.util.SPUtils;
import com.talrator.channel.activity.MainActivity;
import com.talrator.channel.activity.VipActivity;
import com.talrator.channel.adapter.VipBigAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Plans and recommendations, a WeChat order's pay page, and an Alipay payment answered unpaid. */
public class VipTest extends Sim {

    @Test
    public void choosePlanAndPay() {
        MainActivity main = toMain();
        RecyclerView home = main.findViewById(R.id.rv_list);
        until(() -> home.getAdapter() != null && home.getAdapter().getItemCount() > 0);
        tab(main, 4);
        click(main, R.id.ll_vip);
        VipActivity vip = follow(VipActivity.class);
        RecyclerView plans = vip.findViewById(R.id.rv_list);
        until(() -> plans.getAdapter() != null && plans.getAdapter().getItemCount() == 3);
        VipBigAdapter adapter = (VipBigAdapter) plans.getAdapter();
        // Every plan that starts out checked must be named 大会員; allMatch is also true when no plan
        // is checked.
        assertTrue(adapter.getData().stream().filter(VipData::isCheck).allMatch(d -> d.getProductName().equals("大会员")));
        assertTrue(((RecyclerView) vip.findViewById(R.id.rv_list_2)).getAdapter().getItemCount() > 0);
        assertTrue(((RecyclerView) vip.findViewById(R.id.rv_list_3)).getAdapter().getItemCount() > 0);
        clickRow(plans, 0);
        // Clicking row 0 moves the check onto it and off row 2.
        assertTrue(adapter.getData().get(0).isCheck() && !adapter.getData().get(2).isCheck());

        click(vip, R.id.img_wxpay);
        click(vip, R.id.btn_buy_vip);
        Intent pay = assertStarted(WebActivity.class);
        // The first plan's id must come through as productId=1, followed by the returned order
        // number.
        assertTrue(pay.getStringExtra("url").contains("productId=1&orderNo="));
        // The pay page is built from the captured intent and backed out of, so the second order
        // starts from the VIP screen.
        back(build(pay));

        click(vip, R.id.img_alipay);
        click(vip, R.id.btn_buy_vip);
        until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The default of true makes the assertion pass only when false is actually stored, not
        // when the key is missing.
        assertFalse((Boolean) SPUtils.getParam("isVip", true));
        assertFalse(vip.isFinishing());
    }
}
