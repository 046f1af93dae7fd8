// Stand-in for EasyNavigation's bottom tab bar (JitPack only, not served): a fragment container above a row of
// icon+label tabs; a tab click shows that tab's fragment (hiding the current one) unless the listener intercepts.
package com.next.easynavigation.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class EasyNavigationBar extends LinearLayout {
    private String[] titles;
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    private int[] selectIcons, normalIcons;
    private int iconSize = 24, tabTextTop = 2, navigationHeight = 60;
    private int navigationBackground = Color.WHITE, selectTextColor = 0xFF333333, normalTextColor = 0xFF999999;
    private OnTabClickListener listener;
    private LinearLayout tabRow;
    private int containerId, current = -1;

    public EasyNavigationBar(Context context) {
        this(context, null);
    }

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public interface OnTabClickListener {
        boolean onTabSelectEvent(View view, int position);

        boolean onTabReSelectEvent(View view, int position);
    }

    public EasyNavigationBar titleItems(String[] items) { titles = items; return this; }

    public EasyNavigationBar fragmentList(List<Fragment> list) { fragments = list; return this; }

    public EasyNavigationBar fragmentManager(FragmentManager fm) { fragmentManager = fm; return this; }

    public EasyNavigationBar selectIconItems(int[] resIds) { selectIcons = resIds; return this; }

    public EasyNavigationBar normalIconItems(int[] resIds) { normalIcons = resIds; return this; }

    public EasyNavigationBar iconSize(int dp) { iconSize = dp; return this; }

    public EasyNavigationBar tabTextTop(int dp) { tabTextTop = dp; return this; }

    public EasyNavigationBar navigationBackground(int color) { navigationBackground = color; return this; }

    public EasyNavigationBar navigationHeight(int dp) { navigationHeight = dp; return this; }

    public EasyNavigationBar selectTextColor(int color) { selectTextColor = color; return this; }

    public EasyNavigationBar normalTextColor(int color) { normalTextColor = color; return this; }

    public EasyNavigationBar setOnTabClickListener(OnTabClickListener l) { listener = l; return this; }

    // Swiping and the message badge are not offered; these settings are accepted and unused.
    public EasyNavigationBar canScroll(boolean canScroll) { return this; }

    public EasyNavigationBar msgPointLeft(int dp) { return this; }

    public EasyNavigationBar msgPointTop(int dp) { return this; }

    public EasyNavigationBar msgPointTextSize(int sp) { return this; }

    public EasyNavigationBar msgPointSize(int dp) { return this; }

    public EasyNavigationBar setMsgPointColor(int color) { return this; }

    /**
     * The layout mode is ignored too, so every tab is laid out alike, unlike the library, whose
     * add mode puts a raised centre button in the row.
     */
    public EasyNavigationBar mode(int mode) { return this; }

    public void build() {
        removeAllViews();
        FrameLayout container = new FrameLayout(getContext());
        containerId = View.generateViewId();
        container.setId(containerId);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        tabRow = new LinearLayout(getContext());
        tabRow.setBackgroundColor(navigationBackground);
        addView(tabRow, new LayoutParams(LayoutParams.MATCH_PARENT, dp(navigationHeight)));
        for (int i = 0; i < titles.length; i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            tab.addView(icon, new LayoutParams(dp(iconSize), dp(iconSize)));
            TextView text = new TextView(getContext());
            text.setText(titles[i]);
            text.setTextSize(12);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.topMargin = dp(tabTextTop);
            tab.addView(text, lp);
            final int position = i;
            tab.setOnClickListener(v -> {
                if (position == current) {
                    if (listener != null) listener.onTabReSelectEvent(v, position);
                } else if (listener == null || !listener.onTabSelectEvent(v, position)) {
                    select(position);
                }
            });
            tabRow.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        current = -1;
        select(0);
    }

    private void select(int position) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (current >= 0) ft.hide(fragments.get(current));
        Fragment f = fragments.get(position);
        // Each fragment is added to the container on its first selection, then hidden and shown
        // rather than removed. The library instead hands the fragments to a ViewPager adapter, so
        // lifecycle and visibility callbacks arrive differently here.
        if (f.isAdded()) ft.show(f); else ft.add(containerId, f);
        ft.commitAllowingStateLoss();
        current = position;
        for (int i = 0; i < tabRow.getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) tabRow.getChildAt(i);
            ((ImageView) tab.getChildAt(0)).setImageResource(i == position ? selectIcons[i] : normalIcons[i]);
            ((TextView) tab.getChildAt(1)).setTextColor(i == position ? selectTextColor : normalTextColor);
        }
    }

    private int dp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
