/*
 * Holds one phone string, exposed only through a getter.
 */
package com.dorremex.sukao.model.phone;

public class PhoneData {
    private String phone;

    public String getPhone() {
        return phone;
    }
}
