/*
 * Base of the Ke fragment binding, keeping the title text view, the three lists found in the
 * layout and the bindable page. The subclass supplies setPage, which stores the page and marks the
 * title for a rebind.
 */
package com.dorremex.sukao.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dorremex.sukao.fragment.KeFragment;

/**
 * Binding of layout fragment_ke (written by hand in the shape the data-binding compiler gives).
 */
public abstract class FragmentKeBinding extends ViewDataBinding {
    public final TextView tvKeTitle;
    public final RecyclerView rvEntry;
    public final RecyclerView rvLesson;
    public final RecyclerView rvOperate;
    /**
     * The title is read from this page with a plain getter. It is re-read only when the page is
     * set or the binding is invalidated.
     */
    @Bindable
    protected KeFragment mPage;

    protected FragmentKeBinding(Object bindingComponent, View root, int localFieldCount, TextView tvKeTitle, RecyclerView rvEntry, RecyclerView rvLesson, RecyclerView rvOperate) {
        super(bindingComponent, root, localFieldCount);
        this.tvKeTitle = tvKeTitle;
        this.rvEntry = rvEntry;
        this.rvLesson = rvLesson;
        this.rvOperate = rvOperate;
    }

    public abstract void setPage(@Nullable KeFragment page);

    @Nullable
    public KeFragment getPage() {
        return mPage;
    }
}
