// Stand-in for Umeng common (the served 9.8.9 fails bytecode verification under Robolectric): OAID callback.
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
