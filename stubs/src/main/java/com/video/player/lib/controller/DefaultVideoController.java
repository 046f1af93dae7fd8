// Stand-in for the iMusic video player library (JCenter only, not served): the control layer, one play/pause toggle.
package com.video.player.lib.controller;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.video.player.lib.manager.VideoPlayerManager;

public class DefaultVideoController extends FrameLayout {

    public DefaultVideoController(Context context) {
        super(context);
        TextView toggle = new TextView(context);
        toggle.setText("播放/暂停");
        toggle.setTextColor(Color.WHITE);
        toggle.setBackgroundColor(0x99000000);
        toggle.setPadding(24, 12, 24, 12);
        toggle.setOnClickListener(v -> {
            VideoPlayerManager m = VideoPlayerManager.getInstance();
            if (m.isPlaying()) m.onPause(); else m.onResume();
        });
        addView(toggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
    }
}
