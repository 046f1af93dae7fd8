// Stand-in for the iMusic video player library (JCenter only, not served): a black video surface with the title on
// top; playback is handed to ExoPlayer through VideoPlayerManager.
package com.video.player.lib.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.video.player.lib.controller.DefaultVideoController;
import com.video.player.lib.manager.VideoPlayerManager;

public class VideoPlayerTrackView extends FrameLayout {
    private final SurfaceView surface;
    private final TextView title;
    private DefaultVideoController controller;

    public VideoPlayerTrackView(Context context) {
        this(context, null);
    }

    public VideoPlayerTrackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerTrackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        surface = new SurfaceView(context);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setPadding(24, 12, 24, 12);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void startPlayVideo(String dataSource, String title) {
        this.title.setText(title);
        if (dataSource == null || dataSource.isEmpty()) return;
        VideoPlayerManager.getInstance().start(getContext(), dataSource).setVideoSurfaceView(surface);
    }

    public void setVideoController(DefaultVideoController controller, boolean autoCreateDefault) {
        if (this.controller != null) removeView(this.controller);
        this.controller = controller == null && autoCreateDefault ? new DefaultVideoController(getContext()) : controller;
        if (this.controller != null) addView(this.controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
