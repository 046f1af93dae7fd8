/*
 * Full-screen image page whose background is chosen from the "type" intent extra. It sits under a
 * transparent title bar with a dark back icon.
 */
package com.dorremex.sukao.activity;

import android.graphics.Color;
import android.widget.LinearLayout;

import com.calbevik.common.base.BaseActivity;
import com.dorremex.sukao.R;

public class LingzhengActivity extends BaseActivity {
    private LinearLayout llBg;

    @Override
    protected void setView() {
        llBg = fvbi(R.id.ll_bg);
        setBack(com.calbevik.common.R.mipmap.img_back_black_bg);
        setTitleBg(Color.TRANSPARENT);
    }

    @Override
    protected void setData() {
        // A type of 0 or a missing extra gives lingzheng_bg; any other value, such as 1 or -1,
        // gives zuobi.
        if (getIntent().getIntExtra("type", 0) == 0) {
            llBg.setBackgroundResource(R.mipmap.lingzheng_bg);
        } else {
            llBg.setBackgroundResource(R.mipmap.zuobi);
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_lingzheng;
    }

    @Override
    protected void setClick() {

    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }
}
