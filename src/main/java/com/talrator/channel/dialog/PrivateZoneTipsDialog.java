/*
 * Each choice button dismisses the dialog before passing its number to setListener. The close icon
 * and the back key dismiss with no call, so the listener hears nothing in those cases. Outside
 * touches are ignored.
 */
package com.talrator.channel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.talrator.channel.R;
import com.talrator.channel.myinterface.PriavteZoneTipsListener;

/**
 * Two choices: 1 = pure mode, 2 = the private zone; closing chooses nothing.
 */
public class PrivateZoneTipsDialog extends Dialog {

    public PrivateZoneTipsDialog(Context context, PriavteZoneTipsListener listener) {
        super(context, com.calbevik.common.R.style.mydialog);
        setContentView(R.layout.dialog_private_zone_tips_layout);
        findViewById(R.id.btn_tips_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                listener.setListener(1);
            }
        });
        findViewById(R.id.btn_tips_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                listener.setListener(2);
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
