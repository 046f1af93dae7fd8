/*
 * Helper for a looping scale pulse on any view.
 */
package com.talrator.channel.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class AnimationUtil {

    /**
     * Starts an endless pulse (a view animation, so clearAnimation() stops it).
     */
    public static void startScaleAnimation(View view) {
        // Scales between full size and 80% around the view's centre. With REVERSE repeats, each
        // shrink or grow takes 600 ms, so one full pulse lasts 1.2 s.
        ScaleAnimation animation = new ScaleAnimation(1f, 0.8f, 1f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(600);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }
}
