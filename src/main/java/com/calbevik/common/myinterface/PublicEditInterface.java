/*
 * Result callback of PublicEditDialog: enter receives the typed text, and cancle receives nothing.
 */
package com.calbevik.common.myinterface;

public interface PublicEditInterface {
    void enter(String text);

    void cancle();
}
