package com.talrator.channel.data;

/**
 * One open browser page: the screenshot file and the page URL.
 */
public class WebPageData {
    /**
     * Immutable: path and url are fixed at construction.
     */
    private String path;
    private String url;

    public WebPageData(String path, String url) {
        this.path = path;
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }
}
