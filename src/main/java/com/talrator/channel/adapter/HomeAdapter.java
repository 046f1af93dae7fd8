/*
 * Binds each ContentData to a home-list row: it sets the title and loads the image URL with
 * rounded corners.
 */
package com.talrator.channel.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calbevik.common.util.ImageLoaderManager;
import com.talrator.channel.R;
import com.talrator.channel.model.content.ContentData;

import java.util.List;

public class HomeAdapter extends BaseQuickAdapter<ContentData, BaseViewHolder> {
    public HomeAdapter(List<ContentData> dataList) {
        super(R.layout.item_home_layout, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentData item) {
        helper.setText(R.id.tv_title, item.getTitle());
        ImageView img = helper.getView(R.id.img_image);
        // 15 is the corner radius handed to the image loader.
        ImageLoaderManager.loadRoundImage(getContext(), item.getImageUrl(), img, 15);
    }
}
