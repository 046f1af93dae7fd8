/*
 * VIP state: an integer status plus an end time kept as the raw string.
 */
package com.calbevik.common.model.vip;

public class UserVipData {
    private int status;
    private String endTime;

    public int getStatus() {
        return status;
    }

    public String getEndTime() {
        return endTime;
    }
}
