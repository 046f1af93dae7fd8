/*
 * RecyclerView adapter that shows each SubjectTypeData as one list row with an icon and a name.
 */
package com.dorremex.sukao.dialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorremex.sukao.R;
import com.dorremex.sukao.model.SubjectTypeData;

import java.util.List;

public class SubjectTypeAdapter extends BaseQuickAdapter<SubjectTypeData, BaseViewHolder> {

    public SubjectTypeAdapter(List<SubjectTypeData> data) {
        super(R.layout.item_subject_type_layout, data);
    }

    /**
     * Binds the row image from getImageId and the label from getName, once for each row shown.
     */
    @Override
    protected void convert(BaseViewHolder helper, SubjectTypeData item) {
        helper.setImageResource(R.id.img_type, item.getImageId());
        helper.setText(R.id.tv_type, item.getName());
    }
}
