/*
 * Holds only a row that opens SearchActivity. Nothing is loaded, so initView and initData stay
 * empty.
 */
package com.talrator.channel.fragment;

import android.view.View;

import com.calbevik.common.base.BaseFragment;
import com.talrator.channel.R;
import com.talrator.channel.activity.SearchActivity;

/**
 * 超级搜索 tab: the entry to the search screen.
 */
public class MainFragment3 extends BaseFragment {

    @Override
    protected int setLayout() {
        return R.layout.fragment_main3;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initClick() {
        // Same destination as the search bar on the home page; each tap starts a new
        // SearchActivity.
        fvbi(R.id.ll_to_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toClass(SearchActivity.class);
            }
        });
    }
}
