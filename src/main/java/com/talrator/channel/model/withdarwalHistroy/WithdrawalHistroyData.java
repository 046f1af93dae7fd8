/*
 * Plain holder for one withdrawal record: a real name, an account, a time string, an amount and a
 * status code. Each field is read and written through its own getter and setter, and
 * WithdrawalHistroyModel wraps a list of these records.
 */
package com.talrator.channel.model.withdarwalHistroy;

public class WithdrawalHistroyData {
    private String reallyName;//实名

    private String aliAccount;//支付宝账号

    private String createTime;//提现时间

    private double withdrawMoney;//提现金额

    /**
     * Status is a raw int, and no named values for it are defined in this class.
     */
    private int status; //状态

    public String getReallyName() {
        return reallyName;
    }

    public void setReallyName(String reallyName) {
        this.reallyName = reallyName;
    }

    public String getAliAccount() {
        return aliAccount;
    }

    public void setAliAccount(String aliAccount) {
        this.aliAccount = aliAccount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public double getWithdrawMoney() {
        return withdrawMoney;
    }

    public void setWithdrawMoney(double withdrawMoney) {
        this.withdrawMoney = withdrawMoney;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
