/*
 * Base of the study screen's binding, holding the four views found by id and the bindable page.
 * setPage is left to the subclass, which also marks the binding for a rebind.
 */
package com.dorremex.sukao.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import com.dorremex.sukao.activity.StudyActivity;

/**
 * Binding of layout activity_study (written by hand in the shape the data-binding compiler gives).
 */
public abstract class ActivityStudyBinding extends ViewDataBinding {
    public final ImageView imgBack;
    public final ScrollView letter;
    public final ScrollView pic;
    public final TextView tvStudyTitle;
    /**
     * The page the title text is read from. It is null until setPage runs, and getPage returns
     * whatever was set last.
     */
    @Bindable
    protected StudyActivity mPage;

    protected ActivityStudyBinding(Object bindingComponent, View root, int localFieldCount, ImageView imgBack, ScrollView letter, ScrollView pic, TextView tvStudyTitle) {
        super(bindingComponent, root, localFieldCount);
        this.imgBack = imgBack;
        this.letter = letter;
        this.pic = pic;
        this.tvStudyTitle = tvStudyTitle;
    }

    public abstract void setPage(@Nullable StudyActivity page);

    @Nullable
    public StudyActivity getPage() {
        return mPage;
    }
}
