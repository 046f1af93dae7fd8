/*
 * Single-method callback, vipdialogDismiss, taking no arguments and returning nothing.
 */
package com.talrator.channel.myinterface;

public interface VipDismissListener {
    void vipdialogDismiss();
}
