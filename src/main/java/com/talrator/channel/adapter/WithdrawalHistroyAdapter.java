/*
 * Renders past withdrawal requests in item_withdrawal_histroy_layout, one per row. Each row shows
 * the holder's name with the account in brackets, the creation time, and the amount with a minus
 * sign. A status label takes its text and background from the status code.
 */
package com.talrator.channel.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talrator.channel.R;
import com.talrator.channel.model.withdarwalHistroy.WithdrawalHistroyData;

import java.util.List;

public class WithdrawalHistroyAdapter extends BaseQuickAdapter<WithdrawalHistroyData, BaseViewHolder> {
    public WithdrawalHistroyAdapter(@Nullable List<WithdrawalHistroyData> data) {
        super(R.layout.item_withdrawal_histroy_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawalHistroyData item) {
        // Built as name(account), so a name "A" and an account "B" give "A(B)".
        helper.setText(R.id.tv_account, item.getReallyName()+"("+item.getAliAccount()+")");
        helper.setText(R.id.tv_create_time, item.getCreateTime());
        // Prefixing "-" shows the withdrawal as money leaving, so an amount of 50 reads "-50".
        helper.setText(R.id.tv_price, "-"+item.getWithdrawMoney());

        // Codes 1, 2 and 3 map to pending review, approved and failed, each with its own
        // background. Any other code leaves the status view's text and background unchanged.
        switch (item.getStatus()) {
            case 1:
                helper.setText(R.id.tv_status, "待审核");
                helper.setBackgroundResource(R.id.tv_status, R.drawable.tv_histroy_1_bg);
                break;
            case 2:
                helper.setText(R.id.tv_status, "通过");
                helper.setBackgroundResource(R.id.tv_status, R.drawable.tv_histroy_2_bg);
                break;
            case 3:
                helper.setText(R.id.tv_status, "失败");
                helper.setBackgroundResource(R.id.tv_status, R.drawable.tv_histroy_3_bg);
                break;
        }
    }
}
