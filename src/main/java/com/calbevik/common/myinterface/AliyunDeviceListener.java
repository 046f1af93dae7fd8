/*
 * Single-method callback that device initialisation hands an integer code.
 */
package com.calbevik.common.myinterface;

public interface AliyunDeviceListener {
    void initDevice(int code);
}
