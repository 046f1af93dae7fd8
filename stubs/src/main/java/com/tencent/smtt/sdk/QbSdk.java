// Stand-in for Tencent TBS (X5 WebView) QbSdk: the served tbssdk 44286 downloads its core from cfg.imtt.qq.com
// under Robolectric. No X5 core exists here, so init reports the core done and the view not loaded (the system
// WebView is used), as the real SDK does without a core.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean loaded);
    }

    public static void initTbsSettings(Map<String, Object> settings) {
    }

    public static void setDownloadWithoutWifi(boolean allow) {
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        });
    }

    public static boolean getIsSysWebViewForcedByOuter() {
        return false;
    }
}
