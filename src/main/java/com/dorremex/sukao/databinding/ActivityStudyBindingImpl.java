/*
 * Binds the study screen, where the title text follows the page's LiveData title. setPage and
 * invalidateAll set dirty bits and ask for a rebind. executeBindings then takes and clears the
 * bits under the lock, re-reads the page, registers its LiveData in local slot 0 and writes the
 * value. When that LiveData changes, onFieldChange sets bit 0, so the same pass runs again.
 */
package com.dorremex.sukao.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import com.dorremex.sukao.BR;
import com.dorremex.sukao.R;
import com.dorremex.sukao.activity.StudyActivity;

public class ActivityStudyBindingImpl extends ActivityStudyBinding {
    /**
     * Maps view ids to slots of the bindings array. Slot 0 is the root, so the ids use 1 to 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.img_back, 1);
        sViewsWithIds.put(R.id.letter, 2);
        sViewsWithIds.put(R.id.pic, 3);
        sViewsWithIds.put(R.id.tv_study_title, 4);
    }

    /**
     * Bit 0: the observed LiveData changed, bit 1: page changed, bit 2: everything.
     */
    private long mDirtyFlags = -1;

    public ActivityStudyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ActivityStudyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for the observed title LiveData.
        super(bindingComponent, root, 1, (ImageView) bindings[1], (ScrollView) bindings[2], (ScrollView) bindings[3], (TextView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any earlier bits are replaced with 0x4, so the next pass rebinds everything.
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
            setPage((StudyActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setPage(@Nullable StudyActivity page) {
        this.mPage = page;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.page);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered. Returning true lets the base class request the rebind.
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
        // Any of the three bits runs the pass. For example, after setPage the flags are 0x2, and
        // 0x2 & 0x7 = 2, so the title is re-read. With a null page the registration is dropped and
        // the text is set to null.
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.lifecycle.MutableLiveData<String> title = mPage != null ? mPage.getTitle_2() : null;
            updateLiveDataRegistration(0, title);
            tvStudyTitle.setText(title != null ? title.getValue() : null);
        }
    }
}
