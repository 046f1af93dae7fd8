// Stand-in for the AnyThink/Taku ad SDK (not served by any registry): custom render of mixed native ads.
package com.anythink.core.api;

import android.view.View;

public interface ATNativeAdCustomRender {
    View getMediationViewFromNativeAd(ATNativeAdInfo mixNativeAd, ATAdInfo info);
}
