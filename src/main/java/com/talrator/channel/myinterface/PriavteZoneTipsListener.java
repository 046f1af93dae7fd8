/*
 * Single-method callback that passes one integer code to the implementer.
 */
package com.talrator.channel.myinterface;

public interface PriavteZoneTipsListener {
    void setListener(int code);
}
