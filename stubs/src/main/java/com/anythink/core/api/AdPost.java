// Stand-in for the AnyThink/Taku ad SDK (not served by any registry): posts callbacks to the main looper, as the SDK delivers them.
package com.anythink.core.api;

import android.os.Handler;
import android.os.Looper;

public final class AdPost {
    private AdPost() {}

    public static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }
}
