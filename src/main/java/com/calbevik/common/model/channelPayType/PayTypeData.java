/*
 * One pay-type configuration: a numeric type, a show type, an integer switch, and optional self
 * material with its URL, all read-only. No integer code is interpreted anywhere in this class.
 */
package com.calbevik.common.model.channelPayType;

public class PayTypeData {
    private int payType;
    private String showType;
    private int paySwitch;
    private String selfMaterial;
    private String selfMaterialUrl;

    public int getPayType() {
        return payType;
    }

    public String getShowType() {
        return showType;
    }

    public int getPaySwitch() {
        return paySwitch;
    }

    public String getSelfMaterial() {
        return selfMaterial;
    }

    public String getSelfMaterialUrl() {
        return selfMaterialUrl;
    }
}
