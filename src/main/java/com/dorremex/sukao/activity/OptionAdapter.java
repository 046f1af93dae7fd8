/*
 * Binds an answer option into a list row: it sets the option letter and its text, then picks
 * colours and a background from the option's isSelect and isResult strings.
 */
package com.dorremex.sukao.activity;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorremex.sukao.R;
import com.dorremex.sukao.model.Option;

import java.util.List;

public class OptionAdapter extends BaseQuickAdapter<Option, BaseViewHolder> {
    public OptionAdapter(List<Option> dataList) {
        super(R.layout.item_option_layout, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, Option item) {
        // Letter and text are set before the branches, so a recycled row takes this item's values
        // before any branch clears the letter.
        helper.setText(R.id.tv_option, item.getOption());
        helper.setText(R.id.tv_option_text, item.getOptionMessage());

        // An empty isSelect draws both texts in black with the letter on the normal background.
        if (item.getIsSelect().isEmpty()) {
            if (item.getIsSelect().isEmpty()) {
                helper.setTextColor(R.id.tv_option, Color.BLACK);
                helper.setTextColor(R.id.tv_option_text, Color.BLACK);
                helper.setBackgroundResource(R.id.tv_option, R.drawable.tv_answer_result_normal_bg);
            } else {
                helper.setTextColor(R.id.tv_option, Color.WHITE);
                helper.setTextColor(R.id.tv_option_text, 0xFF68311C);
                helper.setBackgroundResource(R.id.tv_option, R.drawable.tv_answer_result_right_bg);
            }
        } else {
            // When isSelect is non-empty, an isResult of "正确" swaps the letter for the
            // right-answer icon with brown text. "错误" swaps it for the error icon with red text.
            // Any other value keeps the letter, white on the right-answer background.
            if (item.getIsResult().equals("正确")) {
                helper.setTextColor(R.id.tv_option, Color.WHITE);
                helper.setText(R.id.tv_option, "");
                helper.setTextColor(R.id.tv_option_text, 0xFF68311C);
                helper.setBackgroundResource(R.id.tv_option, R.mipmap.icon_answer_right_bg);
            } else if (item.getIsResult().equals("错误")) {
                helper.setText(R.id.tv_option, "");
                helper.setTextColor(R.id.tv_option, Color.WHITE);
                helper.setTextColor(R.id.tv_option_text, 0xFFF25E5E);
                helper.setBackgroundResource(R.id.tv_option, R.mipmap.icon_answer_error_bg);
            } else {
                helper.setTextColor(R.id.tv_option, Color.WHITE);
                helper.setTextColor(R.id.tv_option_text, 0xFF68311C);
                helper.setBackgroundResource(R.id.tv_option, R.drawable.tv_answer_result_right_bg);
            }
        }
    }
}
