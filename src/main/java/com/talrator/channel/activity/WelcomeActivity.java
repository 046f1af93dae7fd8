/*
 * Shows a launch screen whose number progress bar ticks steadily; the toMain and toGuide hooks
 * from LaunchActivity open MainActivity or GuideActivity.
 */
package com.talrator.channel.activity;

import android.os.Handler;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.calbevik.common.activity.LaunchActivity;
import com.talrator.channel.R;

public class WelcomeActivity extends LaunchActivity{

    private NumberProgressBar npb;

    private int progress = 0;

    @Override
    protected int setLayout() {
        return R.layout.activity_welcome;
    }

    @Override
    protected String getPlacementName() {
        return "";
    }

    @Override
    protected void setView() {
        npb = fvbi(R.id.npb_welcome);
    }

    @Override
    protected void setData() {
        initData();
    }

    @Override
    protected void setClick() {

    }

    /**
     * handler and runnable are inherited fields. The runnable raises progress by one and reposts
     * itself every 100 ms with no stop condition here, so progress climbs by about ten per second.
     */
    @Override
    protected void initView() {
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                progress++;
                npb.setProgress(progress);
                handler.postDelayed(runnable,100);
            }
        };
        handler.postDelayed(runnable,100);
    }

    @Override
    protected void toMain() {
        toClass(MainActivity.class);
    }

    @Override
    protected void toGuide() {
        toClass(GuideActivity.class);
    }
}
