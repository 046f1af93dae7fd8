/*
 * Binds each SearchHistroy entry to a row showing its text, and shows the delete icon only when
 * the entry is checked.
 */
package com.talrator.channel.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talrator.channel.R;
import com.talrator.channel.model.SearchHistroy;

import java.util.List;

public class SearchHistroyAdapter extends BaseQuickAdapter<SearchHistroy, BaseViewHolder> {

    public SearchHistroyAdapter(List<SearchHistroy> data) {
        super(R.layout.item_search_histroy_layout, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, SearchHistroy item) {
        helper.setText(R.id.tv_histroy, item.getContent());
        ImageView imgDelete = helper.getView(R.id.img_delete);
        if (item.isCheck()) {
            imgDelete.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the text does not shift when
            // the icon is toggled.
            imgDelete.setVisibility(View.INVISIBLE);
        }
    }
}
