package com.talrator.channel.model.user;

/**
 * The user's money: balance, total income and amount withdrawn.
 */
public class UserData {
    /**
     * Three separate amounts as doubles; this class does not derive any one from the others.
     */
    private double balance;
    private double totalIncome;
    private double withdrawal;

    public double getBalance() {
        return balance;
    }

    public double getTotalIncome() {
        return totalIncome;
    }

    public double getWithdrawal() {
        return withdrawal;
    }
}
