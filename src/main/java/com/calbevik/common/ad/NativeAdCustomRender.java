/*
 * Gives AnyThink the view for a native ad shown in the splash slot by inflating one fixed layout,
 * whatever the ad or its info.
 */
package com.calbevik.common.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNativeAdCustomRender;
import com.anythink.core.api.ATNativeAdInfo;
import com.calbevik.common.R;

/**
 * Self-rendered view for a native ad delivered into the splash slot.
 */
public class NativeAdCustomRender implements ATNativeAdCustomRender {
    private final Context context;

    public NativeAdCustomRender(Context context) {
        this.context = context;
    }

    @Override
    public View getMediationViewFromNativeAd(ATNativeAdInfo mixNativeAd, ATAdInfo info) {
        // A new view is inflated on each call; with a null parent, the layout params of the XML
        // root are not applied.
        return LayoutInflater.from(context).inflate(R.layout.layout_native_self_mix, null);
    }
}
