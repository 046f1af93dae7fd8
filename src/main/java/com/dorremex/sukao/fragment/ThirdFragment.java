/*
 * Hosts the four driving-test subjects as swipeable pages under a tab strip, along with a button
 * that opens the exam history. Subjects 1 and 4 use SubjectFragment, and subjects 2 and 3 use
 * KeFragment. Each tab selection loads an interstitial ad and shows it as soon as it is ready.
 */
package com.dorremex.sukao.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.anythink.core.api.AdError;
import com.google.android.material.tabs.TabLayout;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.adapter.FragmentAdapter;
import com.calbevik.common.base.BaseFragment;
import com.dorremex.sukao.R;
import com.dorremex.sukao.activity.ExamHistoryActivity;

import java.util.ArrayList;
import java.util.List;

public class ThirdFragment extends BaseFragment {
    private TabLayout tlTitle;
    private ViewPager vpContent;

    @Override
    protected void initView() {
        tlTitle = fvbi(R.id.tl_title);
        vpContent = fvbi(R.id.vp_content);
    }

    @Override
    protected void initData() {
        List<Fragment> fragments = new ArrayList<>();
        // The page order must match the title order below, since the adapter pairs them by index.
        fragments.add(new SubjectFragment(1));
        fragments.add(new KeFragment(2));
        fragments.add(new KeFragment(3));
        fragments.add(new SubjectFragment(4));

        List<String> titles = new ArrayList<>();
        titles.add("科目一");
        titles.add("科目二");
        titles.add("科目三");
        titles.add("科目四");

        // The child fragment manager makes the subject pages children of this fragment rather than
        // of the activity.
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragments, titles);

        vpContent.setAdapter(fragmentAdapter);
        // The listener is added before setupWithViewPager so that it observes selections made
        // after the tabs are bound.
        tlTitle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A fresh interstitial is requested on every selection and shown only once loaded.
                // Load failures and closes are ignored, so tab switching is never blocked.
                InterstitialAdUtil.getInstance().loadAd(requireActivity(), "插屏", new IntersititialAdListener() {

                    @Override
                    public void adLoaded() {
                        InterstitialAdUtil.getInstance().showAd();
                    }

                    @Override
                    public void adLoadFail(AdError adError) {

                    }

                    @Override
                    public void adClose() {

                    }
                });
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        tlTitle.setupWithViewPager(vpContent);
    }

    @Override
    protected void initClick() {
        fvbi(R.id.tv_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toClass(ExamHistoryActivity.class);
            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_third;
    }
}
