/*
 * Binds each OrderData to a compact row showing its title, its creation time and its share fee.
 */
package com.talrator.channel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talrator.channel.R;
import com.talrator.channel.model.order.OrderData;

import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<OrderData, BaseViewHolder> {

    public OrderAdapter(List<OrderData> data) {
        super(R.layout.item_order_layout, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, OrderData item) {
        helper.setText(R.id.tv_title, item.getOrderTitle());
        helper.setText(R.id.tv_create_date, item.getCreateTime());
        // The fee is shown with a leading "+", so 3.5 is displayed as "+3.5".
        helper.setText(R.id.tv_price, "+" + item.getUserShareFee());
    }
}
