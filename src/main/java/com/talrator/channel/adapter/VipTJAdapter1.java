/*
 * Shows each ContentData as a single rounded image in item_vip_tj_layout, loaded from the item's
 * image URL, with no text or click handling bound here.
 */
package com.talrator.channel.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calbevik.common.util.ImageLoaderManager;
import com.talrator.channel.R;
import com.talrator.channel.model.content.ContentData;

import java.util.List;

public class VipTJAdapter1 extends BaseQuickAdapter<ContentData, BaseViewHolder> {
    public VipTJAdapter1(@Nullable List<ContentData> data) {
        super(R.layout.item_vip_tj_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentData item) {
        ImageView imgLogo;
        imgLogo = helper.getView(R.id.img_logo);
        // getContext() is the adapter's context from BaseQuickAdapter, and 15 is passed to the
        // loader as the corner value for the rounded image.
        ImageLoaderManager.loadRoundImage(getContext(), item.getImageUrl(), imgLogo, 15);
    }
}
