/*
 * Shows short or long toasts through the application context, so no live activity is needed.
 * Toast.makeText still has to be called from a thread with a looper.
 */
package com.calbevik.common.util;

import android.widget.Toast;

import com.calbevik.common.CApplication;

public class ToastUtil {

    public static void showShortToast(String message) {
        Toast.makeText(CApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String message) {
        Toast.makeText(CApplication.getInstance(), message, Toast.LENGTH_LONG).show();
    }
}
