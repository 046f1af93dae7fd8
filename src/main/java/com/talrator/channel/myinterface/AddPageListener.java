/*
 * Callback with two hooks: one without arguments, one receiving a position index.
 */
package com.talrator.channel.myinterface;

public interface AddPageListener {
     void addListener();
     void showListener(int postion);
}
