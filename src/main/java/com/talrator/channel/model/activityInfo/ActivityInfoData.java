/*
 * Plain holder for one activity's details, used as the payload of ActivityInfoModel: the strings
 * h5 and long_h5, original_id and act_name, plus a nested WeAppInfo. Each field has a plain getter
 * and setter with no checks, so any field may be null, and the snake_case names are kept as field
 * names.
 */
package com.talrator.channel.model.activityInfo;

public class ActivityInfoData {


    private String h5;
    private String long_h5;
    private String original_id;
    private String act_name;
    private WeAppInfo we_app_info;

    public String getH5() {
        return h5;
    }

    public void setH5(String h5) {
        this.h5 = h5;
    }

    public String getLong_h5() {
        return long_h5;
    }

    public void setLong_h5(String long_h5) {
        this.long_h5 = long_h5;
    }

    public String getOriginal_id() {
        return original_id;
    }

    public void setOriginal_id(String original_id) {
        this.original_id = original_id;
    }

    public String getAct_name() {
        return act_name;
    }

    public void setAct_name(String act_name) {
        this.act_name = act_name;
    }

    public WeAppInfo getWe_app_info() {
        return we_app_info;
    }

    public void setWe_app_info(WeAppInfo we_app_info) {
        this.we_app_info = we_app_info;
    }


}
