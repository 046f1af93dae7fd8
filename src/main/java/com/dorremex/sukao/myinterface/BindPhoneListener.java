/*
 * Two no-argument callbacks, cancel and bindPhone, for a phone-binding prompt.
 */
package com.dorremex.sukao.myinterface;

public interface BindPhoneListener {
    void cancel();
    void bindPhone();
}
