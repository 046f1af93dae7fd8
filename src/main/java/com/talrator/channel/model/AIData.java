package com.talrator.channel.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One chat row: type 1 is an AI reply, type 2 a user message.
 */
public class AIData implements MultiItemEntity {
    private int type;
    private String content;

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The multi-item adapter picks its layout from this: 1 for an AI reply, 2 for a user message.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
