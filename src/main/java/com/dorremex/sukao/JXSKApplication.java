/*
 * Application subclass that stores itself in a static field on creation and copies the build
 * version code into the inherited versionCode.
 */
package com.dorremex.sukao;

import com.calbevik.common.CApplication;

public class JXSKApplication extends CApplication {

    public boolean isBack;

    @Override
    public void onCreate() {
        super.onCreate();
        this.instance = this;
        versionCode = com.dorremex.sukao.BuildConfig.VERSION_CODE;
    }

    private static JXSKApplication instance;

    /**
     * Returns null until onCreate has run.
     */
    public static JXSKApplication getInstance() {
        return instance;
    }

}
