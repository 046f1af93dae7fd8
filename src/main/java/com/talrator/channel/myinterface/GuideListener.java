/*
 * Single-method callback with no arguments and no return value.
 */
package com.talrator.channel.myinterface;

public interface GuideListener {
    void clickListener();
}
