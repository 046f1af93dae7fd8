/*
 * Bottom-sheet picker for one of four subjects, numbered 1 to 4. The constructor highlights the
 * option that matches the passed-in number and stores that number in checkSubject. Each option tap
 * moves the highlight and overwrites the field. Confirm closes the sheet and hands the current
 * value to the listener, while cancel closes it without calling the listener.
 */
package com.dorremex.sukao.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.juggtong.bibeikao.R;
import com.dorremex.sukao.myinterface.CheckSubjectListener;

public class CheckSubjectDialog extends BottomSheetDialog {
    /**
     * Current selection, shared by the four tap handlers and read by confirm; if nothing is
     * tapped, the constructor value is reported unchanged, so a 0 passed in comes back as 0.
     */
    int checkSubject;

    public CheckSubjectDialog(Context context, int checkSubject, final CheckSubjectListener checkSubjectListener) {
        super(context, R.style.mydialog);
        setContentView(com.dorremex.sukao.R.layout.dialog_check_subject_layout);
        this.checkSubject = checkSubject;

        final TextView tvSubject1 = findViewById(com.dorremex.sukao.R.id.tv_subject_1);
        final TextView tvSubject2 = findViewById(com.dorremex.sukao.R.id.tv_subject_2);
        final TextView tvSubject3 = findViewById(com.dorremex.sukao.R.id.tv_subject_3);
        final TextView tvSubject4 = findViewById(com.dorremex.sukao.R.id.tv_subject_4);

        // All backgrounds are cleared first so at most one option is highlighted; a value outside
        // 1 to 4 leaves none marked.
        tvSubject1.setBackgroundResource(0);
        tvSubject2.setBackgroundResource(0);
        tvSubject3.setBackgroundResource(0);
        tvSubject4.setBackgroundResource(0);

        if (checkSubject == 1) {
            tvSubject1.setBackgroundResource(com.calbevik.common.R.drawable.public_fff_fff_10_bg);
        } else if (checkSubject == 2) {
            tvSubject2.setBackgroundResource(com.calbevik.common.R.drawable.public_fff_fff_10_bg);
        } else if (checkSubject == 3) {
            tvSubject3.setBackgroundResource(com.calbevik.common.R.drawable.public_fff_fff_10_bg);
        } else if (checkSubject == 4) {
            tvSubject4.setBackgroundResource(com.calbevik.common.R.drawable.public_fff_fff_10_bg);
        }

        // Each of the four handlers follows the same pattern: highlight itself, clear the other
        // three, then record its own number, so the highlight and the field always agree.
        tvSubject1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSubject1.setBackgroundResource(com.calbevik.common.R.drawable.public_fff_fff_10_bg);
                tvSubject2.setBackgroundResource(0);
                tvSubject3.setBackgroundResource(0);
                tvSubject4.setBackgroundResource(0);
                CheckSubjectDialog.this.checkSubject = 1;
            }
        });

        tvSubject2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSubject2.setBackgroundResource(com.calbevik.common.R.drawable.public_fff_fff_10_bg);
                tvSubject1.setBackgroundResource(0);
                tvSubject3.setBackgroundResource(0);
                tvSubject4.setBackgroundResource(0);
                CheckSubjectDialog.this.checkSubject = 2;
            }
        });

        tvSubject3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSubject3.setBackgroundResource(com.calbevik.common.R.drawable.public_fff_fff_10_bg);
                tvSubject1.setBackgroundResource(0);
                tvSubject2.setBackgroundResource(0);
                tvSubject4.setBackgroundResource(0);
                CheckSubjectDialog.this.checkSubject = 3;
            }
        });

        tvSubject4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSubject4.setBackgroundResource(com.calbevik.common.R.drawable.public_fff_fff_10_bg);
                tvSubject1.setBackgroundResource(0);
                tvSubject2.setBackgroundResource(0);
                tvSubject3.setBackgroundResource(0);
                CheckSubjectDialog.this.checkSubject = 4;
            }
        });

        findViewById(com.dorremex.sukao.R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel drops any taps made in the sheet, since the listener is never told.
                dismiss();
            }
        });
        findViewById(com.dorremex.sukao.R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before the listener gets the last selected number.
                dismiss();
                checkSubjectListener.checkListener(CheckSubjectDialog.this.checkSubject);
            }
        });

    }
}
