package com.talrator.channel.model;

/**
 * One ball of the guide's ball pool: content type, image URL and size class (大/中/小).
 */
public class BubbleData {
    /**
     * There are no setters or constructor, so these fields cannot be set from outside.
     */
    private String type;
    private String url;
    private String classify;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getClassify() {
        return classify;
    }
}
