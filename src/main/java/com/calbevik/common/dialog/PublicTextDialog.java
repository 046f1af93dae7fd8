/*
 * Two-button confirm dialog with a title and a message. Each button first dismisses the dialog,
 * then calls its PublicTextDialogInterface method, enterClick or cancleClick.
 */
package com.calbevik.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calbevik.common.R;
import com.calbevik.common.myinterface.PublicTextDialogInterface;

public class PublicTextDialog extends Dialog {

    /**
     * listener is used only on a click, so a null listener fails at the tap, not here.
     */
    public PublicTextDialog(Context context, String title, String content, final PublicTextDialogInterface listener) {
        super(context, R.style.mydialog);
        setContentView(R.layout.dialog_public_text_layout);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.tv_dialog_content)).setText(content);
        findViewById(R.id.tv_dialog_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first lets the callback open another dialog without this one still on
                // screen.
                dismiss();
                listener.enterClick();
            }
        });
        findViewById(R.id.tv_dialog_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.cancleClick();
            }
        });
    }
}
