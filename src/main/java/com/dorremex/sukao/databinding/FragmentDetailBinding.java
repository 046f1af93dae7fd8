/*
 * Base of the detail fragment binding, keeping the title and description text views and the
 * bindable page, with setPage left to the subclass.
 */
package com.dorremex.sukao.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import android.widget.TextView;
import com.dorremex.sukao.fragment.DetailFragment;

/**
 * Binding of layout fragment_detail (written by hand in the shape the data-binding compiler gives).
 */
public abstract class FragmentDetailBinding extends ViewDataBinding {
    public final TextView tvDetailTitle;
    public final TextView tvDetailDesc;
    /**
     * Source of the video whose title and description the subclass shows. A null page clears both
     * texts.
     */
    @Bindable
    protected DetailFragment mPage;

    protected FragmentDetailBinding(Object bindingComponent, View root, int localFieldCount, TextView tvDetailTitle, TextView tvDetailDesc) {
        super(bindingComponent, root, localFieldCount);
        this.tvDetailTitle = tvDetailTitle;
        this.tvDetailDesc = tvDetailDesc;
    }

    public abstract void setPage(@Nullable DetailFragment page);

    @Nullable
    public DetailFragment getPage() {
        return mPage;
    }
}
