/*
 * Drives a chat list with two row types: 1 for AI replies and 2 for user messages, which also show
 * the stored avatar. createUserData appends a user message, createAiData appends an AI row holding
 * the placeholder "思考中", and setAiData appends text pieces to the last row, dropping the
 * placeholder on the first piece. createAiData must run before setAiData so the last row is the AI
 * one.
 */
package com.talrator.channel.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calbevik.common.util.ImageLoaderManager;
import com.calbevik.common.util.SPUtils;
import com.talrator.channel.R;
import com.talrator.channel.model.AIData;

import java.util.List;

public class AiAdapter extends BaseMultiItemQuickAdapter<AIData, BaseViewHolder> {

    public AiAdapter(List<AIData> dataList) {
        super(dataList);
        // These numbers must match what AIData reports as its item type, or convert's switch picks
        // no branch.
        addItemType(1, R.layout.item_ai_layout);
        addItemType(2, R.layout.item_ai_user_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, AIData item) {
        int type = item.getItemType();
        switch (type) {
            case 1:
                holder.setText(R.id.tv_ai_content, item.getContent());
                break;
            case 2:
                holder.setText(R.id.tv_user_content, item.getContent());
                ImageView imageView = holder.getView(R.id.img_user);
                // The avatar URL is read from preferences at every bind; an empty stored value is
                // passed to the loader as "".
                ImageLoaderManager.loadCircleImage(getContext(), SPUtils.getParam("headimgurl", "").toString(), imageView);
                break;
        }
    }

    public void createUserData(String content) {
        AIData aiData = new AIData();
        aiData.setType(2);
        aiData.setContent(content);
        getData().add(aiData);
        notifyDataSetChanged();
    }

    public void createAiData() {
        AIData aiData = new AIData();
        aiData.setType(1);
        aiData.setContent("思考中");
        getData().add(aiData);
        notifyDataSetChanged();
    }

    public void setAiData(String content) {
        // Always edits the last row; an empty list makes get(-1) throw. Example: the placeholder
        // plus the piece "你好" gives "你好", and a second piece "！" gives "你好！".
        String beforeContent = getData().get(getData().size() - 1).getContent();
        if (beforeContent.equals("思考中")) {
            beforeContent = "";
        }
        String updateContent = beforeContent + content;
        getData().get(getData().size() - 1).setContent(updateContent);
        // Redraws the whole list after each piece rather than a single row.
        notifyDataSetChanged();
    }
}
