/*
 * Binds the detail fragment, where the title and description texts follow the VideoData held in
 * the page's video LiveData. Setting the page or invalidating sets dirty bits and schedules a
 * rebind. executeBindings swaps the bits to zero under the lock, registers the LiveData in slot 0
 * and copies the value's title and description. When the LiveData gets a new value, onFieldChange
 * sets bit 0 and the pass runs again.
 */
package com.dorremex.sukao.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import android.widget.TextView;
import com.dorremex.sukao.BR;
import com.dorremex.sukao.R;
import com.dorremex.sukao.fragment.DetailFragment;

public class FragmentDetailBindingImpl extends FragmentDetailBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_detail_title, 1);
        sViewsWithIds.put(R.id.tv_detail_desc, 2);
    }

    /**
     * Bit 0: the observed LiveData changed, bit 1: page changed, bit 2: everything.
     */
    private long mDirtyFlags = -1;

    public FragmentDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root, the title view and the description view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, for the observed video LiveData.
        super(bindingComponent, root, 1, (TextView) bindings[1], (TextView) bindings[2]);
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
        if (BR.page == variableId) {
            setPage((DetailFragment) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setPage(@Nullable DetailFragment page) {
        this.mPage = page;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.page);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, so other slots are ignored. Returning true lets the base
        // class request the rebind.
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.lifecycle.MutableLiveData<com.dorremex.sukao.model.VideoData> video = mPage != null ? mPage.getVideo() : null;
            updateLiveDataRegistration(0, video);
            // A null page, null LiveData or null value all set both texts to null rather than
            // keeping the old ones.
            com.dorremex.sukao.model.VideoData value = video != null ? video.getValue() : null;
            tvDetailTitle.setText(value != null ? value.getTitle() : null);
            tvDetailDesc.setText(value != null ? value.getDesc() : null);
        }
    }
}
