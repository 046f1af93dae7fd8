/*
 * A read-only holder filled by JSON deserialization. It has only getters and no constructor, so
 * fields get values only from the parser and keep 0 or null when a key is absent.
 */
package com.talrator.channel.model.activityData;

/**
 * One campaign of the activity list; field names are the JSON keys.
 */
public class ActivityData {
    private int act_id;
    private String act_name;
    private String cate_name;
    private String desc;
    private String icon;
    private String img;

    public int getAct_id() {
        return act_id;
    }

    public String getAct_name() {
        return act_name;
    }

    public String getCate_name() {
        return cate_name;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public String getImg() {
        return img;
    }
}
