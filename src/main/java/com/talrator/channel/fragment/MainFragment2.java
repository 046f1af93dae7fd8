/*
 * Holds only a button that opens AIActivity. There are no views or data to set up, so initView and
 * initData stay empty.
 */
package com.talrator.channel.fragment;

import android.view.View;

import com.calbevik.common.base.BaseFragment;
import com.talrator.channel.R;
import com.talrator.channel.activity.AIActivity;

/**
 * AI助手 tab: the entry to the chat screen.
 */
public class MainFragment2 extends BaseFragment {

    @Override
    protected int setLayout() {
        return R.layout.fragment_main2;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initClick() {
        // Each tap starts AIActivity through the base class's toClass helper.
        fvbi(R.id.btn_to_ai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toClass(AIActivity.class);
            }
        });
    }
}
