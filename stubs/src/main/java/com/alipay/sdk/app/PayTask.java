// Stand-in for Alipay's PayTask: the served alipaysdk-android 15.8.40 calls alipay.com under Robolectric and answers
// 4000/5000 by the clock. No payment can happen here, so pay answers "cancelled" (6001) unless a test set an answer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public static final String CANCELLED = "resultStatus={6001};memo={用户中途取消};result={}";
    private static String nextResult;

    public PayTask(Activity activity) {
    }

    /** For tests only: the next pay() answers this (e.g. "resultStatus={9000};memo={};result={...}"), then cancelled again. */
    public static synchronized void setNextResultForTest(String result) {
        nextResult = result;
    }

    public String pay(String orderInfo, boolean showPayLoading) {
        synchronized (PayTask.class) {
            String r = nextResult != null ? nextResult : CANCELLED;
            nextResult = null;
            return r;
        }
    }
}
