/*
 * Shows the earnings report screen: three summary figures at the top and four tabbed lists below,
 * one per reporting period. setView binds the views, and setData then fills them, so setData
 * relies on setView having run first. setData starts three things: an interstitial ad that is
 * shown as soon as it loads, a network request whose reply fills the summary figures, and a
 * ViewPager whose tabs are linked to the TabLayout. The withdrawal button only opens
 * WithdrawalActivity.
 */
package com.talrator.channel.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.anythink.core.api.AdError;
import com.google.android.material.tabs.TabLayout;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.adapter.FragmentAdapter;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.ToastUtil;
import com.talrator.channel.R;
import com.talrator.channel.fragment.IncomeStatementFragment;
import com.talrator.channel.model.user.UserData;
import com.talrator.channel.model.user.UserModel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class IncomeStatementActivity extends BaseActivity {
    private TabLayout tbTitle;
    private ViewPager vpContent;
    private TextView tvBalane, tvTotalIncome, tvWithdrawal;
    /**
     * Kept in parallel with titles: the fragment at index i is shown under the title at index i.
     */
    List<Fragment> fragments = new ArrayList<>();
    //tablayout中的所有title
    List<String> titles = new ArrayList<>();

    @Override
    protected int setLayout() {
        return R.layout.activity_income_statement;
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }

    @Override
    protected void setView() {
        setBack();
        setTitle("收益报表");
        setTitleBg(Color.TRANSPARENT);
        tvBalane = fvbi(R.id.tv_balance);
        tvTotalIncome = fvbi(R.id.tv_total_income);
        tvWithdrawal = fvbi(R.id.tv_withdrawal);
        tbTitle = fvbi(R.id.tb_title);
        vpContent = fvbi(R.id.vp_cotent);
    }

    @Override
    protected void setData() {
        // The ad is shown from the load callback, so it appears whenever loading finishes; a
        // failed load or a close does nothing, and the report still loads.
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
        // The request runs alongside the tab setup below, and its callback writes only the three
        // summary TextViews.
        getUserMoney();
        // The number passed to each fragment selects its period; 1 to 4 follow the same order as
        // the four titles added below.
        fragments.add(new IncomeStatementFragment(1));
        fragments.add(new IncomeStatementFragment(2));
        fragments.add(new IncomeStatementFragment(3));
        fragments.add(new IncomeStatementFragment(4));

        titles.add("今日");
        titles.add("昨日");
        titles.add("本月");
        titles.add("上月");
        // Both lists must be filled before the adapter is built, because they are passed to it
        // here.
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
        vpContent.setAdapter(adapter);
        // Links the tabs to the pager, so each tab label comes from the adapter's page titles and
        // tapping a tab switches the page.
        tbTitle.setupWithViewPager(vpContent);
    }

    @Override
    protected void setClick() {
        fvbi(R.id.btn_withdrawal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClass(WithdrawalActivity.class);
            }
        });
    }

    /**
     * Loads the user's balance, total income and withdrawn amount with a single request and shows
     * them; on a network error it only shows a toast.
     */
    private void getUserMoney() {
        HttpBuiler.getBuilder("http://api.example/yg-api/wechatApp/getDownloadUserInfo", null)
                .build().execute(new GenericsCallback<UserModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShortToast("获取活动详情失败");
                    }

                    @Override
                    public void onResponse(UserModel response, int id) {
                        // If conversion gives null, the three figures keep whatever text the
                        // layout gave them.
                        UserData data = new ConvertUtil<UserData>(mContext).convert(response);
                        if (data != null) {
                            tvBalane.setText(data.getBalance() + "");
                            tvTotalIncome.setText(data.getTotalIncome() + "");
                            tvWithdrawal.setText(data.getWithdrawal() + "");
                        }
                    }
                });
    }

}
