/*
 * Shows two tabs of exam content, rules and standards, each a RegularFragment built from a type
 * passed in the intent. A ViewPager adapter serves the fragments and tab titles from two parallel
 * collections, and the sliding tab bar follows that pager.
 */
package com.dorremex.sukao.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.calbevik.common.base.BaseActivity;
import com.dorremex.sukao.R;
import com.dorremex.sukao.fragment.RegularFragment;

import java.util.ArrayList;

public class RegularActivity extends BaseActivity {
	private SlidingTabLayout tabLayout;
	private ViewPager viewPager;

	/**
	 * getPageTitle indexes this by page position, so its length must match the number of fragments
	 * added in setData.
	 */
	private String[] titles = {"考试规则", "考试标准"};
	private ArrayList<Fragment> fragments = new ArrayList<>();
	private int type = 0;

	@Override
	protected void setView() {
		tabLayout = findViewById(R.id.tabLayout);
		viewPager = findViewById(R.id.viewPager);
	}

	@Override
	protected void setData() {
		// The extra key here is upper-case "TYPE". A caller passing 2 gets fragments for types 2
		// and 3.
		type = getIntent().getIntExtra("TYPE", 0);
		// Clearing first keeps the list at two entries if setData runs more than once.
		fragments.clear();
		fragments.add(new RegularFragment(type));
		fragments.add(new RegularFragment(type + 1));

		// With this behavior only the visible page's fragment moves to the resumed state.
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

			@Nullable
			@Override
			public CharSequence getPageTitle(int position) {
				return titles[position];
			}
		});
		tabLayout.setViewPager(viewPager);
	}

	@Override
	protected String getPlacementName() {
		return "热启动开屏1";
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
	protected int setLayout() {
		return R.layout.activity_regular;
	}


}
