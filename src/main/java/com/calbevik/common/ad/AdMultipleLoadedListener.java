/*
 * Logs each AnyThink notice that several ads have loaded, with its requesting info, at info level,
 * and does nothing else.
 */
package com.calbevik.common.ad;

import android.util.Log;

import com.anythink.core.api.ATAdMultipleLoadedListener;
import com.anythink.core.api.ATRequestingInfo;

public class AdMultipleLoadedListener implements ATAdMultipleLoadedListener {

    @Override
    public void onAdMultipleLoaded(ATRequestingInfo info) {
        Log.i("AdMultipleLoaded", "loaded: " + info);
    }
}
