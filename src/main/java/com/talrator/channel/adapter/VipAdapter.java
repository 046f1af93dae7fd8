/*
 * Binds each VipData to a row of item_dialog_vip_layout. The current price, the struck-through
 * original price and the name are shown as given. The product name picks the type icon, the
 * duration label, the selected background and whether the hot badge appears. The adapter holds no
 * state of its own, and selection comes from item.isCheck(), so moving the highlight means
 * updating that flag and refreshing the rows.
 */
package com.talrator.channel.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calbevik.common.model.vip.VipData;
import com.talrator.channel.R;

import java.util.List;

public class VipAdapter extends BaseQuickAdapter<VipData, BaseViewHolder> {
    public VipAdapter(@Nullable List<VipData> data) {
        super(R.layout.item_dialog_vip_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipData item) {
        // Appending an empty string turns the price into text before it is set.
        helper.setText(R.id.tv_price, item.getProductPrice()+"");

        TextView tvOldPrice;
        tvOldPrice = helper.getView(R.id.tv_old_price);
        // setFlags replaces the paint's whole flag set with the strike-through flag alone, rather
        // than adding the flag to the existing ones.
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        helper.setText(R.id.tv_old_price, "原价￥"+item.getProductVrPrice());

        helper.setText(R.id.tv_vip_name, item.getProductName());

        ImageView imgHot;
        imgHot = helper.getView(R.id.img_hot);
        LinearLayout llItemBg;
        llItemBg = helper.getView(R.id.ll_item_bg);

        // Only these three exact names change the icon and the duration label, and any other name
        // leaves those two views as they were. A null name throws NullPointerException, as any
        // switch on a null String does.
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
        // A selected row gets a per-tier background chosen by name, while every unselected row
        // shares one background whatever its name.
        if (item.isCheck()) {
            switch(item.getProductName()) {
                case "周会员" :
                    llItemBg.setBackgroundResource(R.drawable.item_dialog_vip_check_3_bg);
                    break;
                case "小会员" :
                    llItemBg.setBackgroundResource(R.drawable.item_dialog_vip_check_2_bg);
                    break;
                case "大会员" :
                    llItemBg.setBackgroundResource(R.drawable.item_dialog_vip_check_1_bg);
                    break;
            }
        } else {
            llItemBg.setBackgroundResource(R.drawable.item_dialog_vip_normal);
        }

        // INVISIBLE rather than GONE keeps the badge's space, so rows line up whether or not the
        // badge shows.
        if ("大会员".equals(item.getProductName())) {
            imgHot.setVisibility(View.VISIBLE);
        } else {
            imgHot.setVisibility(View.INVISIBLE);
        }
    }
}
