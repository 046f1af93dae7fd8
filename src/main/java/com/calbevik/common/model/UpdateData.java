/*
 * Gson-filled update info; isForce is boxed, so an absent value stays null, which UpdateDialog
 * treats as not forced.
 */
package com.calbevik.common.model;

public class UpdateData {
    private Integer isForce;
    private String url;
    private String versionName;
    private String content;

    public Integer getIsForce() {
        return isForce;
    }

    public String getUrl() {
        return url;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getContent() {
        return content;
    }
}
