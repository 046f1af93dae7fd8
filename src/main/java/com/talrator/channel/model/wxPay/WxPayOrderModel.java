/*
 * Binds ResultBase to WxPayOrderData, giving a concrete result type for that payload.
 */
package com.talrator.channel.model.wxPay;

import com.calbevik.common.net.ResultBase;

public class WxPayOrderModel extends ResultBase<WxPayOrderData> {
}
