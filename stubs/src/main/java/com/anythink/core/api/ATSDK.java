// Stand-in for the AnyThink/Taku ad SDK (not served by any registry): ads are served locally, so there is nothing to set up.
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {

    /**
     * Does nothing here; the SDK initializes itself with this app id and key.
     */
    public static void init(Context context, String appId, String appKey) {}

    public static void setNetworkLogDebug(boolean debug) {}

    public static void start() {}
}
