/*
 * Shows one banner ad at a time inside a caller-supplied FrameLayout, through a shared instance.
 * initAd tears down the previous banner, builds a new ATBannerView, adds it to the container and
 * starts loading it. Each show or auto refresh sends the ad's revenue to UploadAdPriceUtil, and a
 * close removes the view from its parent. destroyAd empties the last container and destroys the
 * last banner, and it also runs at the start of every initAd.
 */
package com.calbevik.common.ad.util;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class BannerAdUtil {

    private ATBannerView mBannerView;
    private FrameLayout frameLayout;


    private static BannerAdUtil instance;

    public static BannerAdUtil getInstance() {
        if (instance == null) {
            instance = new BannerAdUtil();
        }

        return instance;
    }

    public void initAd(Context context, String pid, FrameLayout frameLayout) {
        // This runs before the new container is stored, so the old container is the one emptied
        // and the old banner the one destroyed.
        destroyAd();
        this.frameLayout = frameLayout;
        mBannerView = new ATBannerView(context);
        mBannerView.setPlacementId(pid);
        // The width is the screen width in pixels, not the container's width. The height follows
        // the banner's content.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        mBannerView.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        frameLayout.addView(mBannerView);
        mBannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {

            }

            @Override
            public void onBannerFailed(AdError adError) {

            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {
            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
                UploadAdPriceUtil.uploadPrice(context, atAdInfo);
            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                if (mBannerView != null && mBannerView.getParent() != null) {
                    ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
                }
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
                UploadAdPriceUtil.uploadPrice(context, atAdInfo);
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {

            }
        });

        mBannerView.setScenario("");
        mBannerView.loadAd();
    }


    public void destroyAd() {
        // This removes every child of the stored container, not only the banner.
        if (frameLayout != null) {
            frameLayout.removeAllViews();
        }

        if (mBannerView != null) {
            mBannerView.destroy();
        }
    }


}
