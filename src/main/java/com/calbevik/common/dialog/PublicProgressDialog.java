/*
 * Builds the waiting dialog entirely in its constructor: the text is set once and the animation
 * started at once, so show() only has to display it. The icon turns a full circle each second at a
 * steady speed, without end.
 */
package com.calbevik.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.calbevik.common.R;

/**
 * Waiting dialog with a turning icon; shows the content, or the title when the content is empty.
 */
public class PublicProgressDialog extends Dialog {

    public PublicProgressDialog(Context context, String title, String content) {
        super(context, R.style.mydialog);
        setContentView(R.layout.dialog_progress_layout);
        ((TextView) findViewById(R.id.tv_progress_content)).setText(content == null || content.isEmpty() ? title : content);
        // The pivot is at 0.5 of the view's own width and height, so the icon turns about its
        // centre.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        findViewById(R.id.img_progress).startAnimation(rotate);
        // Back still cancels; only touches outside are ignored.
        setCanceledOnTouchOutside(false);
    }
}
