/*
 * Shows withdrawal amounts in item_withdrawal_layout, one amount per row, and styles the amount
 * text's background by whether the item is selected. Moving the selection means changing the
 * items' check flags and refreshing the affected rows.
 */
package com.talrator.channel.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talrator.channel.R;
import com.talrator.channel.data.WithdrawalData;

import java.util.List;

public class WithdrawalAdapter extends BaseQuickAdapter<WithdrawalData, BaseViewHolder> {
    public WithdrawalAdapter(@Nullable List<WithdrawalData> data) {
        super(R.layout.item_withdrawal_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawalData item) {
        // Appending "" turns the amount into text before it is set.
        helper.setText(R.id.tv_money, item.getMoney()+"");
        // Both branches set a background, so a recycled row never keeps the previous item's
        // selected look.
        if (item.isCheck()) {
            helper.setBackgroundResource(R.id.tv_money, R.drawable.tv_withdrawal_check_bg);
        } else {
            helper.setBackgroundResource(R.id.tv_money, R.drawable.tv_withdrawal_normal_bg);
        }
    }
}
