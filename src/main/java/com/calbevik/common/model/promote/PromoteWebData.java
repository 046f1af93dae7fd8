/*
 * Read-only promotion payload: a list of PromoteActionList entries, two integer switches, a photo
 * string and a put link.
 */
package com.calbevik.common.model.promote;

import java.util.List;

public class PromoteWebData {
    /**
     * Gson leaves this null when the JSON omits the list, so check it before iterating.
     */
    private List<PromoteActionList> promoteActionList;
    private int entranceSwitch;
    private String photo;
    private int mediaSwitch;
    private String putLink;

    public List<PromoteActionList> getPromoteActionList() {
        return promoteActionList;
    }

    public int getEntranceSwitch() {
        return entranceSwitch;
    }

    public String getPhoto() {
        return photo;
    }

    public int getMediaSwitch() {
        return mediaSwitch;
    }

    public String getPutLink() {
        return putLink;
    }
}
