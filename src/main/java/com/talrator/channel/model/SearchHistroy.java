package com.talrator.channel.model;

import org.litepal.crud.LitePalSupport;

/**
 * One stored search term; check only tells the list to show its delete icon.
 */
public class SearchHistroy extends LitePalSupport {
    private String content;
    /**
     * LitePal stores this field like content, so a saved row keeps the delete-icon flag.
     */
    private boolean check;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
