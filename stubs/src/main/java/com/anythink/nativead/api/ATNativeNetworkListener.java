// Stand-in for the AnyThink/Taku ad SDK (not served by any registry): native load callbacks.
package com.anythink.nativead.api;

public interface ATNativeNetworkListener {
    void onNativeAdLoaded();
}
