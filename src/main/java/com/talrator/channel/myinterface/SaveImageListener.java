/*
 * Single-method callback reporting a boolean success flag to the implementer.
 */
package com.talrator.channel.myinterface;

public interface SaveImageListener {
    void saveListener(boolean isSuccess);
}
