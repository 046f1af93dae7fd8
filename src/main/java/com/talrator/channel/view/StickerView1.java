/*
 * A FrameLayout that inflates a text bubble and slides it leftwards across a RelativeLayout host
 * by resetting its layout margins on every tick. The constructor starts a Handler loop that calls
 * updateLocation every 10 ms. Once the host is stored, each tick moves the bubble another
 * moveLength pixels left of the host's right edge. Callers set bottomY, call initData with the
 * text, then call setInitLocation with the host. After 300 counted ticks the view removes itself
 * from the host and stops the loop.
 */
package com.talrator.channel.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrator.channel.R;

import java.util.Random;

public class StickerView1 extends FrameLayout {

    /**
     * 整个屏幕滑过的次数
     */
    private int totalTimes = 200;
    /**
     * 到左边的距离
     */
    protected float leftX;
    private float whiteBg;

    /**
     * 到底部的距离
     */
    private float bottomY;

    protected float height;
    protected float width;

    Random random = new Random();

    private View view;
    private Handler handler;
    private Runnable runnable;
    private int times;
    private int bottom;
    private int viewTop;
    private RelativeLayout rlContent;

    public StickerView1(Context context) {
        this(context, null);
    }

    public StickerView1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private float moveLength;
    private TextView tvText;

    public StickerView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater mLayoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = mLayoutInflater.inflate(R.layout.sticker_layout_1, this, false);
        addView(view);
        handler = new Handler();
        runnable = new Runnable() {

            @Override
            public void run() {
                updateLocation();
                // 200 × 1.5 = 300 ticks. Left reaches 0 at tick 200, and the extra 100 let the
                // bubble slide on past the left edge before removal.
                if (times < totalTimes * 1.5) {
                    // Integer division, 2000 / 200 = 10 ms between ticks.
                    handler.postDelayed(runnable, 2000 / totalTimes);
                } else {
                    destroyView();
                }
            }
        };
        handler.postDelayed(runnable, 2000 / totalTimes);
    }

    public void destroyView() {
        rlContent.removeView(this);
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }
    /**
     * 设置距离底部距离
     */
    public void setBottomY(float bottomY) {
        this.bottomY = bottomY;
    }

    /**
     * 设置数据
     */
    public void initData(String content) {
        tvText = view.findViewById(R.id.tv_danmu);
        tvText.setText(content);
        // Hidden until the first tick after setInitLocation, so the bubble is not seen at its
        // initial placement.
        tvText.setVisibility(View.INVISIBLE);
        if (random.nextInt(2) == 0) {
            tvText.setBackgroundResource(R.drawable.danmu_1_bg);
            tvText.setTextColor(Color.WHITE);
        } else {
            tvText.setTextColor(Color.RED);
            tvText.setBackgroundResource(R.drawable.danmu_2_bg);
        }
    }

    public void setInitLocation(RelativeLayout rlContent) {
        this.rlContent = rlContent;

        // The integer width is divided before widening to float, so the step is truncated. For
        // example, 1080 / 200 = 5 px per tick.
        moveLength = rlContent.getWidth()  / totalTimes;
        width = getWidth();
        height = getHeight();
        // 初始化位置
        leftX = rlContent.getWidth() ;
        // Picks the bottom edge in [height, bottomY) so the whole bubble lies between the top and
        // bottomY. For example, bottomY 500 and height 60 give nextInt(440) + 60, which is
        // 60..499. nextInt throws unless bottomY exceeds height.
        bottom = random.nextInt((int)bottomY - (int)height) + (int)height;
        viewTop = bottom - (int) height;
        setViewLocation(StickerView1.this, 1080, bottom - (int) height,
                1080 + (int) width, bottom);
    }

    /**
     * 设置弹幕位置
     */
    private void updateLocation() {
        // Ticks before setInitLocation neither move the bubble nor advance times.
        if (rlContent == null){
            return;
        }
        if (tvText.getVisibility() == View.INVISIBLE) {
            tvText.setVisibility(View.VISIBLE);
        }
        times ++;
        // For example, with host width 1080, step 5 and tick 10, left = 1080 − 50 = 1030.
        int left = rlContent.getWidth() - (int)(moveLength * times);
        int right = left + (int) width;
        viewTop = bottom - (int) height;
        setViewLocation(StickerView1.this, left, bottom - (int) height,
                 right, bottom);
    }

    /**
     * 设置view控件位置
     */
    private void setViewLocation(View v, int l, int t, int r, int b) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(r
                - l, b - t);
        // With all four edges anchored, the margins alone set the position.
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        // The right and bottom margins are the parent's size minus r and b. Together with the left
        // and top margins, this keeps the box r − l wide and b − t tall at (l, t), even when l is
        // negative.
        params.setMargins(l, t, ((View) v.getParent()).getWidth() - r,
                ((View) v.getParent()).getHeight() - b);
        v.setLayoutParams(params);
    }
}
