// Stand-in for the WeChat OpenSDK (the served 6.8.34 fails bytecode verification under Robolectric): request base type.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
