/*
 * Single-method callback reporting a boolean success flag together with a message string.
 */
package com.talrator.channel.util;

public interface SaveImageToSdcardListener {
    void saveListener(boolean isSuccess, String msg);
}
