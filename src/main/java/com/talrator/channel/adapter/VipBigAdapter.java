/*
 * Binds VipData to item_vip_layout rows. The price, struck-through original price, name, tier icon
 * and duration label are filled the same way as in VipAdapter. Selection here switches between
 * just two backgrounds whatever the tier, and no hot badge is shown. The highlight follows
 * item.isCheck(), so callers change that flag and refresh the rows to move it.
 */
package com.talrator.channel.adapter;

import android.graphics.Paint;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calbevik.common.model.vip.VipData;
import com.talrator.channel.R;

import java.util.List;

public class VipBigAdapter extends BaseQuickAdapter<VipData, BaseViewHolder> {
    public VipBigAdapter(@Nullable List<VipData> data) {
        super(R.layout.item_vip_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipData item) {
        // Concatenating with "" makes the price text before it is bound.
        helper.setText(R.id.tv_price, item.getProductPrice()+"");

        TextView tvOldPrice;
        tvOldPrice = helper.getView(R.id.tv_old_price);
        // This overwrites every paint flag with the strike-through flag instead of combining it
        // with the flags already set.
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        helper.setText(R.id.tv_old_price, "原价￥"+item.getProductVrPrice());

        helper.setText(R.id.tv_vip_name, item.getProductName());

        LinearLayout llItemBg;
        llItemBg = helper.getView(R.id.ll_item_bg);

        // A name outside the three cases leaves the icon and the duration label untouched. A null
        // name makes the String switch throw NullPointerException.
        switch(item.getProductName()) {
            case "周会员":
                helper.setImageResource(R.id.img_vip_type, R.mipmap.icon_dialog_vip_type_3_bg);
                helper.setText(R.id.tv_type, "7天免费观看");
                break;
            case "小会员":
                helper.setImageResource(R.id.img_vip_type, R.mipmap.icon_dialog_vip_type_2_bg);
                helper.setText(R.id.tv_type, "365天免费观看");
                break;
            case "大会员":
                helper.setImageResource(R.id.img_vip_type, R.mipmap.icon_dialog_vip_type_1_bg);
                helper.setText(R.id.tv_type, "永久免费观看");
                break;
        }
        // One selected and one normal background are shared by all tiers, unlike the per-tier
        // selected backgrounds in VipAdapter.
        if (item.isCheck()) {
            llItemBg.setBackgroundResource(R.mipmap.vip_product_check_bg);
        } else {
            llItemBg.setBackgroundResource(R.mipmap.vip_product_normal_bg);
        }
    }
}
