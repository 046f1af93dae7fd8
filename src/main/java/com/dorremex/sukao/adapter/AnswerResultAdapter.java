/*
 * Binds each QuestionData to a numbered cell. The number is the adapter position plus one, and the
 * cell's text colour and background follow the question's result string.
 */
package com.dorremex.sukao.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorremex.sukao.R;
import com.dorremex.sukao.model.QuestionData;

import java.util.List;

/**
 * The answer sheet: one numbered cell per question, coloured by its result.
 */
public class AnswerResultAdapter extends BaseQuickAdapter<QuestionData, BaseViewHolder> {
    public AnswerResultAdapter(List<QuestionData> data) {
        super(R.layout.item_answer_result_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionData item) {
        // Position is zero-based, so the first cell reads 1; getAdapterPosition also counts any
        // header rows.
        helper.setText(R.id.tv_answer_num, (helper.getAdapterPosition() + 1) + "");
        // Matches the literal result strings for correct and wrong. Any other result, including
        // null, gets black text on the normal background.
        if ("正确".equals(item.getResult())) {
            helper.setTextColor(R.id.tv_answer_num, Color.WHITE);
            helper.setBackgroundResource(R.id.tv_answer_num, R.drawable.tv_answer_result_right_bg);
        } else if ("错误".equals(item.getResult())) {
            helper.setTextColor(R.id.tv_answer_num, Color.WHITE);
            helper.setBackgroundResource(R.id.tv_answer_num, R.drawable.tv_answer_result_error_bg);
        } else {
            // Every branch sets both colour and background, because a recycled holder would
            // otherwise keep the previous item's style.
            helper.setTextColor(R.id.tv_answer_num, Color.BLACK);
            helper.setBackgroundResource(R.id.tv_answer_num, R.drawable.tv_answer_result_normal_bg);
        }
    }
}
