// Stand-in for the WeChat OpenSDK (the served 6.8.34 fails bytecode verification under Robolectric): the API handle.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);
}
