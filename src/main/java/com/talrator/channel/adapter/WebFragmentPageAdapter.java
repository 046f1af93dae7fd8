/*
 * Lists WebPageData rows in item_web_fragment_page_layout, each with a title line and a rounded
 * cover image loaded from the item's path. The Fragment given to the constructor is kept in a
 * field, while image loading uses the adapter's own context.
 */
package com.talrator.channel.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calbevik.common.util.ImageLoaderManager;
import com.talrator.channel.R;
import com.talrator.channel.data.WebPageData;

import java.util.List;

public class WebFragmentPageAdapter extends BaseQuickAdapter<WebPageData, BaseViewHolder> {
    private Fragment fragment;

    public WebFragmentPageAdapter(Fragment fragment, @Nullable List<WebPageData> data) {
        super(R.layout.item_web_fragment_page_layout, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, WebPageData item) {
        ImageView imgCover;
        imgCover = helper.getView(R.id.fl_content);

        // The title view shows the item's URL string.
        helper.setText(R.id.tv_title, item.getUrl());

        // The cover comes from getPath(), not from the URL shown in the title, with 15 passed as
        // the corner value.
        ImageLoaderManager.loadRoundImage(getContext(), item.getPath(), imgCover, 15);
    }
}
