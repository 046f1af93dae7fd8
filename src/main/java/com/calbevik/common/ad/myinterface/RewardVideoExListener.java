/*
 * Rewarded-video callbacks for load, reward, close and reward failure; all but load carry the ad
 * info.
 */
package com.calbevik.common.ad.myinterface;

import com.anythink.core.api.ATAdInfo;

public interface RewardVideoExListener {
    void onRewardedVideoAdLoaded();

    void onReward(ATAdInfo atAdInfo);

    void onClose(ATAdInfo atAdInfo);

    void onRewardFailed(ATAdInfo atAdInfo);
}
