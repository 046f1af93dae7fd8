/*
 * Binds each OrderData to a detailed order row with labelled title, order time, paid amount,
 * estimated commission and order number, and maps the numeric status to a label.
 */
package com.talrator.channel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talrator.channel.R;
import com.talrator.channel.model.order.OrderData;

import java.util.List;

public class OrderListAdapter extends BaseQuickAdapter<OrderData, BaseViewHolder> {

    public OrderListAdapter(List<OrderData> data) {
        super(R.layout.item_order_list_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderData item) {
        helper.setText(R.id.tv_title, item.getOrderTitle());
        helper.setText(R.id.tv_create_date, "下单时间:" + item.getCreateTime());
        // The label is joined straight to the amount with no separator, so 9.9 is displayed as
        // "付款金额9.9".
        helper.setText(R.id.tv_pay_price, "付款金额" +item.getPayPrice());
        helper.setText(R.id.tv_free_price, "预估佣金￥" + item.getUserShareFee());
        helper.setText(R.id.tv_order_num, "订单号:" + item.getOrderSn());

        // Only codes 0 to 4 set the status label; for any other code the text view is not touched,
        // so a recycled row keeps the status text it had before.
        switch (item.getStatus()) {
            case 0:
                helper.setText(R.id.tv_status, "未付款");
                break;
            case 1:
                helper.setText(R.id.tv_status, "已付款");
                break;
            case 2:
                helper.setText(R.id.tv_status, "待结算");
                break;
            case 3:
                helper.setText(R.id.tv_status, "已结算");
                break;
            case 4:
                helper.setText(R.id.tv_status, "无效订单");
                break;
        }
    }
}
