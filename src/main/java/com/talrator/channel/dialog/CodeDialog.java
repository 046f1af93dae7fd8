/*
 * Displays a code string and, on a tap of the copy icon, puts it on the system clipboard as plain
 * text labelled "code", confirmed with a toast. Copying leaves the dialog open, and outside
 * touches do not close it.
 */
package com.talrator.channel.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calbevik.common.util.ToastUtil;
import com.talrator.channel.R;

/**
 * Shows the member code to enter on another device, with a copy button.
 */
public class CodeDialog extends Dialog {

    public CodeDialog(Context context, String code) {
        super(context, com.calbevik.common.R.style.mydialog);
        setContentView(R.layout.dialog_code_layout);
        ((TextView) findViewById(R.id.tv_code)).setText(code);
        findViewById(R.id.img_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // This replaces whatever the clipboard held before.
                manager.setPrimaryClip(ClipData.newPlainText("code", code));
                ToastUtil.showShortToast("已复制");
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
