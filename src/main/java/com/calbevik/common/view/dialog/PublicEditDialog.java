/*
 * Dialog with a title, one text field, and confirm and cancel buttons. Each button first dismisses
 * the dialog and then reports to the PublicEditInterface; confirm also passes the typed text.
 */
package com.calbevik.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calbevik.common.R;
import com.calbevik.common.myinterface.PublicEditInterface;

public class PublicEditDialog extends Dialog {

    public PublicEditDialog(Context context, String title, final PublicEditInterface listener) {
        super(context, R.style.mydialog);
        setContentView(R.layout.dialog_eidt_layout);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(title);
        final EditText edtContent = findViewById(R.id.edt_content);
        findViewById(R.id.tv_dialog_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs. The EditText keeps its text
                // after dismiss, so reading it on the next line is still valid.
                dismiss();
                // The text is passed exactly as typed: not trimmed, and possibly empty.
                listener.enter(edtContent.getText().toString());
            }
        });
        findViewById(R.id.tv_dialog_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Cancel reports nothing but the choice itself; any typed text is dropped.
                listener.cancle();
            }
        });
    }
}
