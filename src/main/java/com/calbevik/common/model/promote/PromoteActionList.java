/*
 * One promote action entry, read-only: its number, an integer status and an integer amount.
 */
package com.calbevik.common.model.promote;

public class PromoteActionList {
    private String promoteNo;
    private int status;
    private int amount;

    public String getPromoteNo() {
        return promoteNo;
    }

    public int getStatus() {
        return status;
    }

    public int getAmount() {
        return amount;
    }
}
