package com.calbevik.common.net;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Resizes the content view to the visible frame when the soft keyboard opens in a full-screen window.
 */
public class AndroidBug5497Workaround {
    private final View child;
    private int usableHeightPrevious;

    /**
     * Call this after setContentView, because the constructor reads the content's first child and
     * a missing child throws.
     */
    public static void assistActivity(Activity activity) {
        // The instance stays alive only through the listener it registers.
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        child = content.getChildAt(0);
        child.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                child.getWindowVisibleDisplayFrame(r);
                // This is the height of the visible part of the window, without the area the
                // keyboard covers.
                int usableHeight = r.bottom - r.top;
                // Relayout only on a change, because requestLayout causes another global layout
                // pass.
                if (usableHeight != usableHeightPrevious) {
                    // Example: root 2000 px and 1200 visible gives 800 > 500, so the height
                    // becomes 1200.
                    int fullHeight = child.getRootView().getHeight();
                    ViewGroup.LayoutParams params = child.getLayoutParams();
                    // The keyboard is taken as open when it covers more than a quarter of the window.
                    params.height = fullHeight - usableHeight > fullHeight / 4 ? usableHeight : fullHeight;
                    child.requestLayout();
                    usableHeightPrevious = usableHeight;
                }
            }
        });
    }
}
