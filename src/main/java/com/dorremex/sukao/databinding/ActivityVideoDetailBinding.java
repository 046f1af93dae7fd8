/*
 * Base of the video detail binding, keeping the player track view, the tab strip, the pager and
 * the bindable page. The subclass implements setPage, and getPage only returns the stored value.
 */
package com.dorremex.sukao.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import androidx.viewpager.widget.ViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.video.player.lib.view.VideoPlayerTrackView;
import com.dorremex.sukao.activity.VideoDetailActivity;

/**
 * Binding of layout activity_video_detail (written by hand in the shape the data-binding compiler gives).
 */
public abstract class ActivityVideoDetailBinding extends ViewDataBinding {
    public final VideoPlayerTrackView videoTrack;
    public final SlidingTabLayout tabLayout;
    public final ViewPager viewPager;
    /**
     * Set only through setPage. No view of this layout is written from it, so changing it affects
     * nothing on screen.
     */
    @Bindable
    protected VideoDetailActivity mPage;

    protected ActivityVideoDetailBinding(Object bindingComponent, View root, int localFieldCount, VideoPlayerTrackView videoTrack, SlidingTabLayout tabLayout, ViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.videoTrack = videoTrack;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public abstract void setPage(@Nullable VideoDetailActivity page);

    @Nullable
    public VideoDetailActivity getPage() {
        return mPage;
    }
}
