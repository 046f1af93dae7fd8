package com.talrator.channel.model;

/**
 * One category cell of the home page: image resource and name.
 */
public class HomeTypeData {
    private int imageId;
    private String name;

    public HomeTypeData(int imageId, String name) {
        this.imageId = imageId;
        this.name = name;
    }

    public int getImageId() {
        return imageId;
    }

    /**
     * name is also the type passed to ContentListActivity when the cell is tapped.
     */
    public String getName() {
        return name;
    }
}
