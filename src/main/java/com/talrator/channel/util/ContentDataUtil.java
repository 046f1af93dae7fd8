package com.talrator.channel.util;

import com.talrator.channel.model.content.ContentData;

import java.util.ArrayList;
import java.util.List;

/**
 * The content list of the current showType, kept for the screens after the guide; never null.
 */
public class ContentDataUtil {

    private static ContentDataUtil instance;

    private List<ContentData> contentDataList = new ArrayList<>();

    public static ContentDataUtil getInstance() {
        // Created on first use, with no locking.
        if (instance == null) {
            instance = new ContentDataUtil();
        }
        return instance;
    }

    public List<ContentData> getContentDataList() {
        return contentDataList;
    }

    public void setContentDataList(List<ContentData> contentDataList) {
        // The list is kept as given, not copied; passing null would break the never-null rule.
        this.contentDataList = contentDataList;
    }
}
