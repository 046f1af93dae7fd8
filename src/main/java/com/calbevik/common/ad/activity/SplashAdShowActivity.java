/*
 * Shows an already loaded splash ad, then moves on exactly once. onCreate reads the target class
 * name, the isBack flag and the placement id from the intent. It builds the splash ad with a
 * listener and shows the ad only if it is ready; otherwise it moves on at once. Every exit goes
 * through next(): no ad, dismissal, the skip button, or an ad that was not ready. The done flag
 * limits next() to a single run.
 */
package com.calbevik.common.ad.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.calbevik.common.R;
import com.calbevik.common.ad.util.UploadAdPriceUtil;

/**
 * Shows the loaded splash ad, then opens "path" (a class name the manifest declares, alias or activity);
 * coming back from the background ("isBack") it just closes.
 */
public class SplashAdShowActivity extends Activity {
    private ATSplashAd splashAd;
    private String path;
    private boolean isBack;
    /**
     * Set by the first next() call, so later callbacks or skip taps neither start the target twice
     * nor call finish again.
     */
    private boolean done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_ad_show);
        path = getIntent().getStringExtra("path");
        isBack = getIntent().getBooleanExtra("isBack", false);
        String placementId = getIntent().getStringExtra("placementId");
        splashAd = new ATSplashAd(this, placementId, new ATSplashAdListener() {
            @Override
            public void onAdLoaded(boolean isTimeout) {
            }

            @Override
            public void onAdLoadTimeout() {
            }

            @Override
            public void onNoAdError(AdError adError) {
                next();
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                // Revenue is reported on each show, not on load.
                UploadAdPriceUtil.uploadPrice(SplashAdShowActivity.this, atAdInfo);
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo extraInfo) {
                next();
            }
        });
        findViewById(R.id.splash_ad_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        // No load is started here, so the ad must already have been loaded under the same
        // placement id; otherwise the activity goes straight to next().
        if (splashAd.isAdReady()) {
            ATSplashAd.entryAdScenario(placementId, getIntent().getStringExtra("scenarioId"));
            splashAd.show(this, findViewById(R.id.splash_ad_container));
        } else {
            next();
        }
    }

    private void next() {
        if (done) {
            return;
        }
        done = true;
        if (!isBack) {
            startActivity(new Intent().setClassName(this, path));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops the listener so a late ad callback cannot run next() on a destroyed activity.
        splashAd.setAdListener(null);
        super.onDestroy();
    }
}
