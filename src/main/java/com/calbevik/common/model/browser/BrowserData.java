/*
 * Holds a browser's display name and link URL, exposed through getters only.
 */
package com.calbevik.common.model.browser;

public class BrowserData {
    private String browserName;
    private String browserLinkUrl;

    public String getBrowserName() {
        return browserName;
    }

    public String getBrowserLinkUrl() {
        return browserLinkUrl;
    }
}
