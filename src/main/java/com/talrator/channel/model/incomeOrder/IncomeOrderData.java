package com.talrator.channel.model.incomeOrder;

import com.talrator.channel.model.order.OrderData;

import java.util.List;

/**
 * Income of one period: order count, pending and settled share fees, and the orders.
 */
public class IncomeOrderData {
    private int orderSize;
    /**
     * being holds the pending and finish the settled share fees, as doubles; the fragment prints
     * them with Java's default formatting.
     */
    private double being;
    private double finish;
    private List<OrderData> orderList;

    public int getOrderSize() {
        return orderSize;
    }

    public double getBeing() {
        return being;
    }

    public double getFinish() {
        return finish;
    }

    public List<OrderData> getOrderList() {
        return orderList;
    }
}
