/*
 * Each ExamRecordsData row is parsed from string fields into numbers before binding; the time is
 * whole seconds, split into minutes and seconds.
 */
package com.dorremex.sukao.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorremex.sukao.R;
import com.dorremex.sukao.model.ExamRecordsData;

import java.util.List;

/**
 * Saved exam records: score, start date, time used and the verdict (pass at 90).
 */
public class ExamRecordsAdapter extends BaseQuickAdapter<ExamRecordsData, BaseViewHolder> {
    public ExamRecordsAdapter(List<ExamRecordsData> data) {
        super(R.layout.item_exam_record_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamRecordsData item) {
        // A non-numeric time or score string throws NumberFormatException while the row is being
        // bound.
        int seconds = Integer.parseInt(item.getTime());
        boolean pass = Integer.parseInt(item.getScore()) >= 90;
        helper.setText(R.id.tv_record_score, item.getScore());
        helper.setText(R.id.tv_record_date, item.getStartDate());
        // For example, 125 seconds shows as 用时2分5秒, because 125 / 60 = 2 and 125 % 60 = 5.
        helper.setText(R.id.tv_record_time, "用时" + seconds / 60 + "分" + seconds % 60 + "秒");
        helper.setText(R.id.tv_record_result, pass ? "合格" : "不合格");
        // Both verdicts set an explicit colour, so a recycled row never keeps the other verdict's
        // colour.
        helper.setTextColor(R.id.tv_record_result, pass ? 0xFF30B8AB : 0xFFF25E5E);
    }
}
