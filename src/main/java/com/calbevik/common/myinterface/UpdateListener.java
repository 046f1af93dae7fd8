/*
 * Listener with three no-argument callbacks named exit, dismiss and update.
 */
package com.calbevik.common.myinterface;

public interface UpdateListener {
    void exit();

    void dismiss();

    void update();
}
