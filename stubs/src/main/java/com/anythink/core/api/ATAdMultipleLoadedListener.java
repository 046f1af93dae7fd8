// Stand-in for the AnyThink/Taku ad SDK (not served by any registry): multiple-loaded callback.
package com.anythink.core.api;

public interface ATAdMultipleLoadedListener {
    void onAdMultipleLoaded(ATRequestingInfo info);
}
