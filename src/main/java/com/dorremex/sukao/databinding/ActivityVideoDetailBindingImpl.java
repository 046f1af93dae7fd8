/*
 * Binds the video detail screen, which has no bound expressions: it only locates three views by id
 * and keeps the page variable. setPage and invalidateAll still set dirty bits and request a
 * rebind. executeBindings just clears those bits, so hasPendingBindings turns false after each
 * pass.
 */
package com.dorremex.sukao.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import androidx.viewpager.widget.ViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.video.player.lib.view.VideoPlayerTrackView;
import com.dorremex.sukao.BR;
import com.dorremex.sukao.R;
import com.dorremex.sukao.activity.VideoDetailActivity;

public class ActivityVideoDetailBindingImpl extends ActivityVideoDetailBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.video_track, 1);
        sViewsWithIds.put(R.id.tabLayout, 2);
        sViewsWithIds.put(R.id.viewPager, 3);
    }

    /**
     * Bit 0: the observed LiveData changed, bit 1: page changed, bit 2: everything.
     */
    private long mDirtyFlags = -1;

    public ActivityVideoDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0, then the three views mapped by id at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ActivityVideoDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0, (VideoPlayerTrackView) bindings[1], (SlidingTabLayout) bindings[2], (ViewPager) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the page variable is accepted. Any other id returns false, so the caller can tell
        // the variable was not taken.
        if (BR.page == variableId) {
            setPage((VideoDetailActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setPage(@Nullable VideoDetailActivity page) {
        this.mPage = page;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.page);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
