package com.talrator.channel.model.content;

import com.google.gson.annotations.SerializedName;

import org.litepal.crud.LitePalSupport;

/**
 * One content item (title, cover, type); also a stored row of the watch history. The server's "id" is
 * kept in its own column, because LitePal writes the row id into a field named id.
 */
public class ContentData extends LitePalSupport {
    @SerializedName("id")
    private long contentId;
    private String title;
    private String imageUrl;
    private String type;

    /**
     * getId returns contentId, the server's id. A field named id would be overwritten by LitePal's
     * row id.
     */
    public long getId() {
        return contentId;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getType() {
        return type;
    }
}
