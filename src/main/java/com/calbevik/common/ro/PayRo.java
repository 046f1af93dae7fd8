/*
 * Payment request holding a product id and package name, with setters and no getters.
 */
package com.calbevik.common.ro;

public class PayRo {
    private String productId;
    private String packageName;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
