package com.talrator.channel.model.activityInfo;

/**
 * The WeChat mini-program page of an activity.
 */
public class WeAppInfo {
    /**
     * Named after its JSON key; keep the snake_case spelling.
     */
    private String page_path;

    public String getPage_path() {
        return page_path;
    }
}
