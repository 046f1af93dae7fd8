/*
 * Read-only record of an integer type, an ecpm double, a show count held as a string, and an
 * integer request count.
 */
package com.calbevik.common.model.lowincome;

public class LowIncomeData {
    private int type;
    private double ecpm;
    private String showTimes;
    private int requestTimes;

    public int getType() {
        return type;
    }

    public double getEcpm() {
        return ecpm;
    }

    public String getShowTimes() {
        return showTimes;
    }

    public int getRequestTimes() {
        return requestTimes;
    }
}
