/*
 * Binds each ContentData to a horizontal tile: the title goes into the text view and the image URL
 * is loaded into the picture.
 */
package com.talrator.channel.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calbevik.common.util.ImageLoaderManager;
import com.talrator.channel.R;
import com.talrator.channel.model.content.ContentData;

import java.util.List;

public class GuideHAdapter extends BaseQuickAdapter<ContentData, BaseViewHolder> {


    public GuideHAdapter(List<ContentData> dataList) {
        super(R.layout.item_guide_h_layout, dataList);
    }


    @Override
    protected void convert(BaseViewHolder helper, ContentData item) {
        // The image view is fetched first; the URL load runs after the title is set.
        ImageView imgId = helper.getView(R.id.img_id);
        helper.setText(R.id.tv_title, item.getTitle());
        ImageLoaderManager.loadImage(getContext(), item.getImageUrl(), imgId);
    }
}
