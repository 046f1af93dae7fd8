/*
 * Shows a fixed set of category tiles, each pairing a drawable resource with a label. initData
 * fills the list, and convert copies each item's image id and name into its row.
 */
package com.talrator.channel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talrator.channel.R;
import com.talrator.channel.model.HomeTypeData;

import java.util.List;

public class HomeTypeAdapter extends BaseQuickAdapter<HomeTypeData, BaseViewHolder> {

    public HomeTypeAdapter(List<HomeTypeData> data) {
        super(R.layout.item_home_type_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeTypeData item) {
       helper.setImageResource(R.id.img_home_type,item.getImageId());
       helper.setText(R.id.tv_name,item.getName());
    }

    /**
     * Appends to the existing data without clearing it, so each extra call adds six more tiles;
     * the list is redrawn once, after all six are added.
     */
    public void initData(){
        getData().add(new HomeTypeData(R.mipmap.home_1_type_1_bg,"动漫"));
        getData().add(new HomeTypeData(R.mipmap.home_1_type_2_bg,"短剧"));
        getData().add(new HomeTypeData(R.mipmap.home_1_type_3_bg,"电影"));
        getData().add(new HomeTypeData(R.mipmap.home_1_type_4_bg,"电视剧"));
        getData().add(new HomeTypeData(R.mipmap.home_1_type_5_bg,"小说"));
        getData().add(new HomeTypeData(R.mipmap.home_1_type_6_bg,"漫画"));
        notifyDataSetChanged();
    }
}
