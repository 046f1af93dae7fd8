/*
 * Callback with two argument-free hooks, rewradListener and vipListener, for implementers to fill.
 */
package com.talrator.channel.myinterface;

public interface AiListener {
    void rewradListener();
    void vipListener();
}
