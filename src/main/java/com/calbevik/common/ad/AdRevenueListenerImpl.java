/*
 * Writes each AnyThink revenue-paid callback and its ad info to the info log, and takes no other
 * action.
 */
package com.calbevik.common.ad;

import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdRevenueListener;

public class AdRevenueListenerImpl implements ATAdRevenueListener {

    @Override
    public void onAdRevenuePaid(ATAdInfo info) {
        Log.i("AdRevenue", "revenue paid: " + info);
    }
}
