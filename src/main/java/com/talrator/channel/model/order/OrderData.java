/*
 * A read-only order record filled from the server's JSON. Amounts are kept as the doubles
 * received. status is an int code that the class comment explains, and nothing here limits it to
 * those values.
 */
package com.talrator.channel.model.order;

/**
 * One order; status 0 未付款, 1 已付款, 2 待结算, 3 已结算, 4 无效订单.
 */
public class OrderData {
    private String orderTitle;
    private String createTime;
    private double userShareFee;
    private double payPrice;
    private String orderSn;
    private int status;

    public String getOrderTitle() {
        return orderTitle;
    }

    public String getCreateTime() {
        return createTime;
    }

    public double getUserShareFee() {
        return userShareFee;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public int getStatus() {
        return status;
    }
}
