/*
 * An amount paired with a check flag. Money and the first flag are fixed at construction, and
 * afterwards only check can change, which marks the selected amount.
 */
package com.talrator.channel.data;

/**
 * One fixed withdrawal amount of the choice grid.
 */
public class WithdrawalData {
    private int money;
    private boolean check;

    public WithdrawalData(int money, boolean check) {
        this.money = money;
        this.check = check;
    }

    public int getMoney() {
        return money;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
