/*
 * Each of the two buttons dismisses the dialog first and then calls its AiListener method. The
 * close icon only dismisses, so neither callback fires. Outside touches are ignored, while the
 * back key still cancels without a callback.
 */
package com.talrator.channel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.talrator.channel.R;
import com.talrator.channel.myinterface.AiListener;

/**
 * Shown when the free AI questions are used up: watch a rewarded video or become VIP.
 */
public class AiDialog extends Dialog {

    public AiDialog(Context context, AiListener listener) {
        super(context, com.calbevik.common.R.style.mydialog);
        setContentView(R.layout.dialog_ai_layout);
        findViewById(R.id.btn_reward).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                listener.rewradListener();
            }
        });
        findViewById(R.id.btn_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                listener.vipListener();
            }
        });
        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setCanceledOnTouchOutside(false);
    }
}
