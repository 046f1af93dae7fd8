/*
 * One VIP product with id, name, price and a second price, all read-only, plus a boolean check
 * flag.
 */
package com.calbevik.common.model.vip;

public class VipData {
    private String productName;
    private long id;
    private double productPrice;
    private double productVrPrice;
    /**
     * This is the only mutable field; it can be changed locally after parsing, while the rest keep
     * their JSON values.
     */
    private boolean check;

    public String getProductName() {
        return productName;
    }

    public long getId() {
        return id;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public double getProductVrPrice() {
        return productVrPrice;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
