/*
 * Write-only request body for reporting an ad's revenue. Setters fill the device, app and ad
 * fields. With no getters, the values can only be read by field-level serialization.
 */
package com.calbevik.common.ad.ro;

public class UpoloadPrice {
    private String oaid;
    /**
     * Boxed Double, so an amount that is never set stays null rather than 0; the int version
     * defaults to 0 when not set.
     */
    private Double money;
    private String channel;
    private String iphoneName;
    private String iphoneNumber;
    private int version;
    private String packageName;
    private String appName;
    private String adType;
    private String adBrand;

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setMoney(Double money) {
        this.money = money;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setIphoneName(String iphoneName) {
        this.iphoneName = iphoneName;
    }

    public void setIphoneNumber(String iphoneNumber) {
        this.iphoneNumber = iphoneNumber;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setAdBrand(String adBrand) {
        this.adBrand = adBrand;
    }
}
