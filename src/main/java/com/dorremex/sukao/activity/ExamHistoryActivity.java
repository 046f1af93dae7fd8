/*
 * Shows the saved exam records in two tabs, one per subject, each an ExamRecordsFragment created
 * with its subject number. An interstitial ad is requested when the screen opens and again on
 * every tab switch, and it is shown as soon as it loads.
 */
package com.dorremex.sukao.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.anythink.core.api.AdError;
import com.google.android.material.tabs.TabLayout;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.adapter.FragmentAdapter;
import com.calbevik.common.base.BaseActivity;
import com.dorremex.sukao.R;
import com.dorremex.sukao.fragment.ExamRecordsFragment;

import java.util.ArrayList;
import java.util.List;

public class ExamHistoryActivity extends BaseActivity {

    private TabLayout tlTitle;
    private ViewPager vpContent;
    @Override
    protected int setLayout() {
        return R.layout.activity_exam_history;
    }

    @Override
    protected void setView() {
        setBack();
        setTitle("考试记录");
        tlTitle = fvbi(R.id.tl_title);
        vpContent = fvbi(R.id.vp_content);
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }
    @Override
    protected void setData() {
        // A failed ad load is ignored, so the records show either way.
        InterstitialAdUtil.getInstance().loadAd(ExamHistoryActivity.this, "插屏", new IntersititialAdListener() {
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
        List<Fragment> fragmentList = new ArrayList<>();
        // Fragments and tab titles are paired by index: position 0 is subject 1 and position 1 is
        // subject 4.
        fragmentList.add(new ExamRecordsFragment(1));
        fragmentList.add(new ExamRecordsFragment(4));
        List<String> titleList = new ArrayList<>();
        titleList.add("科目一");
        titleList.add("科目四");
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(),fragmentList,titleList);
        vpContent.setAdapter(adapter);
        // Must follow setAdapter so the tabs can take their titles from the adapter.
        tlTitle.setupWithViewPager(vpContent);
        vpContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs on every tab change, so each switch requests a new interstitial.
                InterstitialAdUtil.getInstance().loadAd(ExamHistoryActivity.this, "插屏", new IntersititialAdListener() {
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
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void setClick() {

    }
}
