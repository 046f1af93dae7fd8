/*
 * Wraps one website address string, read through its single getter.
 */
package com.calbevik.common.model.website;

public class WebSiteData {
    private String websiteAddress;

    public String getWebsiteAddress() {
        return websiteAddress;
    }
}
