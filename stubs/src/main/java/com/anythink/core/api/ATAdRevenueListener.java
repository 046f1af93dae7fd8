// Stand-in for the AnyThink/Taku ad SDK (not served by any registry): revenue callback.
package com.anythink.core.api;

public interface ATAdRevenueListener {
    void onAdRevenuePaid(ATAdInfo info);
}
