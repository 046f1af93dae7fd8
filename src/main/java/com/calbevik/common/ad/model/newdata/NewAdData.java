/*
 * Gson model of the app's ad and switch settings, filled by field name. Only getters exist, so
 * values come solely from deserialization. Any string missing from the JSON stays null, int fields
 * stay 0 and open stays false.
 */
package com.calbevik.common.ad.model.newdata;

import com.google.gson.annotations.SerializedName;

/**
 * Ad and switch settings of the app (GET /app/appAdvert/{uuid}); placement ids may be null.
 */
public class NewAdData {
    private String ymkey;
    private String tkAppId;
    private String cjId;
    private int status;
    private String banner;
    private String cp2;
    private String ys;
    private String jlsp;
    private String jlsp2;
    private String lqdkp1;
    private String lqdkp2;
    private String rqdkp1;
    private String rqdkp2;
    /**
     * Gson reads the "open" key or, failing that, "isOpen"; if both keys appear, the last one read
     * wins.
     */
    @SerializedName(value = "open", alternate = {"isOpen"})
    private boolean open;
    private String incentivesTimes;
    private int appSwitch;
    private String appId;
    /**
     * Read by PlacementIdUtil.getLevels, which splits it on commas and treats null or empty as
     * having no tiers.
     */
    private String levels;

    public String getYmkey() {
        return ymkey;
    }

    public String getTkAppId() {
        return tkAppId;
    }

    public String getCjId() {
        return cjId;
    }

    public int getStatus() {
        return status;
    }

    public String getBanner() {
        return banner;
    }

    public String getCp2() {
        return cp2;
    }

    public String getYs() {
        return ys;
    }

    public String getJlsp() {
        return jlsp;
    }

    public String getJlsp2() {
        return jlsp2;
    }

    public String getLqdkp1() {
        return lqdkp1;
    }

    public String getLqdkp2() {
        return lqdkp2;
    }

    public String getRqdkp1() {
        return rqdkp1;
    }

    public String getRqdkp2() {
        return rqdkp2;
    }

    public boolean isOpen() {
        return open;
    }

    public String getIncentivesTimes() {
        return incentivesTimes;
    }

    public int getAppSwitch() {
        return appSwitch;
    }

    public String getAppId() {
        return appId;
    }

    public String getLevels() {
        return levels;
    }
}
