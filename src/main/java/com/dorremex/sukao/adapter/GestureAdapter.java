/*
 * Each cell shows a SingData name and loads its url image into img_picture through
 * ImageLoaderManager.loadImage, which uses Glide's default sizing and the adapter's context.
 */
package com.dorremex.sukao.adapter;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calbevik.common.util.ImageLoaderManager;
import com.dorremex.sukao.R;
import com.dorremex.sukao.model.SingData;

import java.util.List;

public class GestureAdapter extends BaseQuickAdapter<SingData, BaseViewHolder> {
    public GestureAdapter(List<SingData> data) {
        super(R.layout.item_gesture_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SingData item) {
        helper.setText(R.id.tv_picture_name, item.getName());
        ImageLoaderManager.loadImage(getContext(), item.getUrl(), helper.getView(R.id.img_picture));
    }
}
