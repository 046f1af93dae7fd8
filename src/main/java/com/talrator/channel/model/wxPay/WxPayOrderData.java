package com.talrator.channel.model.wxPay;

/**
 * A placed WeChat order: its pay page URL and order number.
 */
public class WxPayOrderData {
    private String url;
    /**
     * orderNo is kept as text, not as a number.
     */
    private String orderNo;

    public String getUrl() {
        return url;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
