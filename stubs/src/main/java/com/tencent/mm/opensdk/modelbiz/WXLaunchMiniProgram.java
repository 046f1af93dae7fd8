// Stand-in for the WeChat OpenSDK (the served 6.8.34 fails bytecode verification under Robolectric): mini program launch.
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXLaunchMiniProgram {
    public static class Req extends BaseReq {
        public String userName;
        public String path;
        public String extData;
    }
}
