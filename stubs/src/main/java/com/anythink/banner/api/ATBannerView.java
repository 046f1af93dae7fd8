// Stand-in for the AnyThink/Taku ad SDK (not served by any registry): a banner view; loadAd reports loaded, then shown,
// on the main looper. It never refreshes.
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdPost;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;
    private boolean destroyed;

    public ATBannerView(Context context) { super(context); }

    public void setPlacementId(String placementId) { this.placementId = placementId; }

    public void setBannerAdListener(ATBannerListener l) { listener = l; }

    /**
     * Ignored here; the SDK tags the banner's impressions with the scenario.
     */
    public void setScenario(String scenarioId) {}

    public void loadAd() {
        AdPost.post(() -> {
            if (destroyed || listener == null) return;
            listener.onBannerLoaded();
            listener.onBannerShow(new ATAdInfo("Banner", placementId));
        });
    }

    public void destroy() { destroyed = true; listener = null; }
}
