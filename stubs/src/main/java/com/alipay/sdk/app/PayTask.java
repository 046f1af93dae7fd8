// Stand-in for Alipay's PayTask: the served alipaysdk-android 15.8.40 calls alipay.com under Robolectric and answers
// 4000/5000 by the clock. No payment can happen here, so pay always answers "cancelled" (6001).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /**
     * The activity is dropped here; the real PayTask uses it to open the payment.
     */
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showPayLoading) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
