/*
 * Hosts two image pages, each a CardFragment showing one mipmap, in a ViewPager bound to a sliding
 * tab strip. A boolean extra decides whether the second tab opens first.
 */
package com.dorremex.sukao.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.calbevik.common.base.BaseActivity;
import com.dorremex.sukao.R;
import com.dorremex.sukao.fragment.CardFragment;

import java.util.ArrayList;

public class HelpActivity extends BaseActivity {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Indexed in parallel with fragments: getPageTitle reads titles[position] for every page the
     * adapter reports, so both must keep the same length.
     */
    private String[] titles = {"手机查询","如何约考"};
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private boolean isSelect1 = false;

    @Override
    protected void setView() {
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    protected void setData() {
        // true opens on tab 1 (如何约考); a missing extra or false stays on tab 0.
        isSelect1 = getIntent().getBooleanExtra("typeString",false);

        // Cleared first so that a repeated setData still yields exactly two pages.
        fragments.clear();
        fragments.add(new CardFragment(R.mipmap.icon_card_1));
        fragments.add(new CardFragment(R.mipmap.icon_card_2));


        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed
        // state.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });

        // The tab strip reads its pages and titles from the pager, so setCurrentTab must come
        // after this call.
        tabLayout.setViewPager(viewPager);
        if (isSelect1){
            tabLayout.setCurrentTab(1);
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_help;
    }

    @Override
    protected void setClick() {
        fvbi(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }
}
