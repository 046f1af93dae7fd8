// Stand-in for the AnyThink/Taku ad SDK (not served by any registry): a self-rendered native ad; prepare shows a
// placeholder in the view and reports the impression on the main looper.
package com.anythink.nativead.api;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdPost;

public class NativeAd {
    private final ATAdInfo info;
    private ATNativeEventListener eventListener;

    NativeAd(ATAdInfo info) { this.info = info; }

    public ATAdInfo getAdInfo() { return info; }

    public void setDislikeCallbackListener(ATNativeDislikeListener l) {}

    public void setNativeEventListener(ATNativeEventListener l) { eventListener = l; }

    public boolean isNativeExpress() { return false; }

    public void renderAdContainer(ATNativeAdView view, View selfRenderView) {}

    public void prepare(ATNativeAdView view, ATNativePrepareInfo prepareInfo) {
        TextView ad = new TextView(view.getContext());
        ad.setText("AD");
        ad.setTextColor(Color.BLACK);
        ad.setBackgroundColor(Color.LTGRAY);
        view.removeAllViews();
        view.addView(ad);
        AdPost.post(() -> { if (eventListener != null) eventListener.onAdImpressed(view, info); });
    }

    public void destory() { eventListener = null; }
}
