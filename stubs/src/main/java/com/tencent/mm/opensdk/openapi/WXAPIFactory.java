// Stand-in for the WeChat OpenSDK (the served 6.8.34 fails bytecode verification under Robolectric; with verification
// off it finds no WeChat and refuses). There is never a WeChat app with Tencent's signature here, so register and
// send fail, as the real SDK does without WeChat.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                Log.e("WXAPI", "register app failed: WeChat is not installed");
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Log.e("WXAPI", "sendReq failed: WeChat is not installed");
                return false;
            }
        };
    }
}
