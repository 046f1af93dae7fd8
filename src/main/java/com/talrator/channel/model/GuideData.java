/*
 * An immutable pair of a drawable resource id and its content items, set once through the
 * constructor. The list reference is stored as passed, not copied.
 */
package com.talrator.channel.model;

import com.talrator.channel.model.content.ContentData;

import java.util.List;

/**
 * One guide row: a title image and its content items.
 */
public class GuideData {
    private int imageId;
    private List<ContentData> contentDataList;

    public GuideData(int imageId, List<ContentData> contentDataList) {
        this.imageId = imageId;
        this.contentDataList = contentDataList;
    }

    public int getImageId() {
        return imageId;
    }

    public List<ContentData> getContentDataList() {
        return contentDataList;
    }
}
