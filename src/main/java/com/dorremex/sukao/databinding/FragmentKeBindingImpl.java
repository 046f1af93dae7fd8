/*
 * Binds the Ke fragment, where only the title text is bound, read from the page with a plain
 * getter. setPage and invalidateAll set dirty bits and schedule a rebind. executeBindings clears
 * the bits under the lock and writes the title. Nothing is observed, so a later change to the
 * page's title shows only after setPage or invalidateAll runs again.
 */
package com.dorremex.sukao.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dorremex.sukao.BR;
import com.dorremex.sukao.R;
import com.dorremex.sukao.fragment.KeFragment;

public class FragmentKeBindingImpl extends FragmentKeBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_ke_title, 1);
        sViewsWithIds.put(R.id.rv_entry, 2);
        sViewsWithIds.put(R.id.rv_lesson, 3);
        sViewsWithIds.put(R.id.rv_operate, 4);
    }

    /**
     * Bit 0: the observed LiveData changed, bit 1: page changed, bit 2: everything.
     */
    private long mDirtyFlags = -1;

    public FragmentKeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0, then the title view and the three lists at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private FragmentKeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so onFieldChange never has a slot to report.
        super(bindingComponent, root, 0, (TextView) bindings[1], (RecyclerView) bindings[2], (RecyclerView) bindings[3], (RecyclerView) bindings[4]);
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
            setPage((KeFragment) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setPage(@Nullable KeFragment page) {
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
        // The mask 0x6 covers the page bit and the everything bit; bit 0 is never set here. After
        // construction the flags are 0x4, and 0x4 & 0x6 = 4, so the first pass writes the title. A
        // null page writes null.
        if ((dirtyFlags & 0x6L) != 0) {
            tvKeTitle.setText(mPage != null ? mPage.getTitle() : null);
        }
    }
}
