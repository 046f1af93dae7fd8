/*
 * Shows the user's orders in six tabs, one per order status, inside a ViewPager linked to a
 * TabLayout. setData loads and shows an interstitial ad and builds the pager from two parallel
 * lists: six OrderFragment instances and six titles. setView must have bound the pager and tabs
 * before that.
 */
package com.talrator.channel.activity;

import android.graphics.Color;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.anythink.core.api.AdError;
import com.google.android.material.tabs.TabLayout;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.adapter.FragmentAdapter;
import com.calbevik.common.base.BaseActivity;
import com.talrator.channel.R;
import com.talrator.channel.fragment.OrderFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseActivity {
    private TabLayout tbTitle;
    private ViewPager vpContent;
    /**
     * Index-aligned with titles: fragment i appears under title i.
     */
    List<Fragment> fragments = new ArrayList<>();
    //tablayout中的所有title
    List<String> titles = new ArrayList<>();

    @Override
    protected int setLayout() {
        return R.layout.activity_order;
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }

    @Override
    protected void setView() {
        setBack();
        setTitle("订单");
        setTitleBg(Color.TRANSPARENT);
        tbTitle = fvbi(R.id.tb_title);
        vpContent = fvbi(R.id.vp_cotent);
    }

    @Override
    protected void setData() {
        // The interstitial is shown from the load callback; a failed load or a close has no effect
        // on the order tabs.
        InterstitialAdUtil.getInstance().loadAd(this,"插屏",new IntersititialAdListener() {
            @Override
            public void adLoaded() {
                InterstitialAdUtil.getInstance().showAd();
            }

            @Override
            public void adClose() {

            }

            @Override
            public void adLoadFail(AdError adError) {

            }
        });
        // The status numbers are not in tab order: the first tab, titled with all orders, uses 5,
        // and the next five use 0 through 4 in the order of the remaining titles.
        fragments.add(new OrderFragment(5));
        fragments.add(new OrderFragment(0));
        fragments.add(new OrderFragment(1));
        fragments.add(new OrderFragment(2));
        fragments.add(new OrderFragment(3));
        fragments.add(new OrderFragment(4));

        titles.add("全部");
        titles.add("未付款");
        titles.add("已付款");
        titles.add("待结算");
        titles.add("已结算");
        titles.add("无效单");
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
        // The adapter receives the filled lists, so both must be complete before this line.
        vpContent.setAdapter(adapter);
        tbTitle.setupWithViewPager(vpContent);
    }

    @Override
    protected void setClick() {

    }
}
