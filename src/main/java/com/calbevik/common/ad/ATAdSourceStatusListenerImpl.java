/*
 * Receives AnyThink's per-ad-source status callbacks for bidding and for ordinary loads, and
 * writes each to the info log under one tag. Each entry carries the ad info, plus the error on
 * failures. Nothing is retried, counted or stored, so attaching it only adds log output.
 */
package com.calbevik.common.ad;

import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.AdError;

/**
 * Logs the ad-source steps of a load.
 */
public class ATAdSourceStatusListenerImpl implements ATAdSourceStatusListener {
    private static final String TAG = "ATAdSourceStatus";

    @Override
    public void onAdSourceBiddingAttempt(ATAdInfo info) {
        Log.i(TAG, "bidding attempt: " + info);
    }

    @Override
    public void onAdSourceBiddingFilled(ATAdInfo info) {
        Log.i(TAG, "bidding filled: " + info);
    }

    @Override
    public void onAdSourceBiddingFail(ATAdInfo info, AdError error) {
        Log.i(TAG, "bidding fail: " + info + " " + error);
    }

    @Override
    public void onAdSourceAttempt(ATAdInfo info) {
        Log.i(TAG, "attempt: " + info);
    }

    @Override
    public void onAdSourceLoadFilled(ATAdInfo info) {
        Log.i(TAG, "load filled: " + info);
    }

    @Override
    public void onAdSourceLoadFail(ATAdInfo info, AdError error) {
        Log.i(TAG, "load fail: " + info + " " + error);
    }
}
