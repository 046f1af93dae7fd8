package com.calbevik.common.net;

import android.content.Context;

import com.calbevik.common.util.ToastUtil;

/**
 * Unwraps an envelope: its data when code is 200, otherwise the message is shown and null returned.
 */
public class ConvertUtil<T> {
    private final Context context;

    public ConvertUtil(Context context) {
        this.context = context;
    }

    /**
     * The cast is unchecked. D must match the envelope's data type, or a ClassCastException comes
     * at the caller's assignment.
     */
    @SuppressWarnings("unchecked")
    public <D> D convert(ResultBase<?> result) {
        if (result == null) {
            return null;
        }
        if (result.getCode() == 200) {
            return (D) result.getData();
        }
        // Failure is shown to the user here, so callers only need to handle null.
        ToastUtil.showShortToast(result.getMessage());
        return null;
    }
}
