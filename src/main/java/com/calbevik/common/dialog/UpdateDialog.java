/*
 * Update prompt built on the shared text layout, which back and outside touches cannot close; only
 * its buttons end it. A null version name or content falls back to default text. When isForce is
 * 1, the update button stays open after calling update, and the second button dismisses and calls
 * exit. Otherwise update dismisses first, and the second button dismisses and calls dismiss.
 */
package com.calbevik.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbevik.common.R;
import com.calbevik.common.model.UpdateData;
import com.calbevik.common.myinterface.UpdateListener;

/**
 * New-version notice. isForce 1: cannot be dismissed, the second button exits the app; 0: it closes.
 */
public class UpdateDialog extends Dialog {

    public UpdateDialog(Context context, UpdateData data, final UpdateListener listener) {
        super(context, R.style.mydialog);
        setContentView(R.layout.dialog_public_text_layout);
        // A null isForce counts as not forced; e.g. null or 0 give false, and 1 gives true.
        final boolean force = data.getIsForce() != null && data.getIsForce() == 1;
        setCancelable(false);
        ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).setBackgroundResource(R.drawable.dialog_upate_bg);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(data.getVersionName() == null ? "发现新版本" : "发现新版本 " + data.getVersionName());
        ((TextView) findViewById(R.id.tv_dialog_content)).setText(data.getContent() == null ? "新版本已发布，请更新后使用" : data.getContent());
        TextView enter = findViewById(R.id.tv_dialog_enter);
        enter.setText("立即更新");
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Under force the dialog stays showing after update() returns.
                if (!force) {
                    dismiss();
                }
                listener.update();
            }
        });
        TextView cancel = findViewById(R.id.tv_dialog_cancle);
        cancel.setText(force ? "退出应用" : "以后再说");
        cancel.setBackgroundResource(R.drawable.btn_update_cancle);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (force) {
                    listener.exit();
                } else {
                    listener.dismiss();
                }
            }
        });
    }
}
