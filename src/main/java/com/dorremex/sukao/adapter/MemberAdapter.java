/*
 * Binds ranking members to rows showing rank, nickname, grade and a circle-cropped avatar; rank
 * numbering assumes the list starts at fourth place.
 */
package com.dorremex.sukao.adapter;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calbevik.common.util.ImageLoaderManager;
import com.dorremex.sukao.R;
import com.dorremex.sukao.model.MemberData;

import java.util.List;

/**
 * Ranking rows from the fourth place on.
 */
public class MemberAdapter extends BaseQuickAdapter<MemberData, BaseViewHolder> {
    public MemberAdapter(List<MemberData> data) {
        super(R.layout.item_member_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberData item) {
        // Offset 4 makes position 0 read 4 and position 1 read 5.
        helper.setText(R.id.tv_member_rank, (helper.getAdapterPosition() + 4) + "");
        helper.setText(R.id.tv_member_nickname, item.getNickName());
        // The + "" turns the grade into text; setText given a bare int would treat it as a string
        // resource id.
        helper.setText(R.id.tv_member_score, item.getMemberGrade() + "");
        ImageLoaderManager.loadCircleImage(getContext(), item.getAvator(), helper.getView(R.id.img_member_photo));
    }
}
