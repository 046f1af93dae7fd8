/*
 * Callback with a close hook and a download hook that receives a URL string.
 */
package com.talrator.channel.myinterface;

public interface AppInsterAdListener {
     void close();
     void download(String url);
}
