/*
 * Login request with channel, package name, oaid, app id and mjName. It has only setters, so its
 * values are read through reflection such as Gson serialisation.
 */
package com.calbevik.common.ro;

public class QQLoginRo {
    private String channel;
    private String packageName;
    private String oaid;
    private String appId;
    private String mjName;

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setMjName(String mjName) {
        this.mjName = mjName;
    }
}
