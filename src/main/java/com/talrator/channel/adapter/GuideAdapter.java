/*
 * Shows a vertical list of guide pages, each with an image and a nested horizontal list of its
 * ContentData. Every bind gives the nested RecyclerView a new layout manager and a new
 * GuideHAdapter, so a recycled row shows only the current item's content. A tap on any nested item
 * calls the shared GuideListener with no item or position, so every tile triggers the same action.
 */
package com.talrator.channel.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talrator.channel.R;
import com.talrator.channel.model.GuideData;
import com.talrator.channel.model.content.ContentData;
import com.talrator.channel.myinterface.GuideListener;

import java.util.List;

public class GuideAdapter extends BaseQuickAdapter<GuideData, BaseViewHolder> {

    /**
     * Supplied in the constructor and called from every nested adapter's item click.
     */
    private GuideListener guideListener;

    public GuideAdapter(List<GuideData> data, GuideListener guideListener) {
        super(R.layout.item_guide_layout, data);
        this.guideListener = guideListener;
    }


    @Override
    protected void convert(BaseViewHolder helper, GuideData item) {
        helper.setImageResource(R.id.img_id, item.getImageId());
        RecyclerView recyclerView = helper.getView(R.id.rv_list);
        initAdapter(recyclerView, item.getContentDataList());
    }

    private void initAdapter(RecyclerView recyclerView, List<ContentData> dataList) {
        // Horizontal, not reversed, so items run left to right.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        GuideHAdapter guideHAdapter = new GuideHAdapter(dataList);
        recyclerView.setAdapter(guideHAdapter);
        guideHAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // Ignores which item was tapped; the listener only learns that a tap happened.
                guideListener.clickListener();
            }
        });
    }
}
