/*
 * Modal result card for a finished exam, built from one ExamRecordsData. It fills in the answered
 * count, the unanswered count and the score, then picks a pass or fail message and image by score.
 * Each of its two buttons closes the dialog before calling its listener method.
 */
package com.dorremex.sukao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.juggtong.bibeikao.R;
import com.dorremex.sukao.model.ExamRecordsData;
import com.dorremex.sukao.myinterface.SujectExamListener;

public class SubjectExamDialog extends Dialog {
    public SubjectExamDialog(Context context, ExamRecordsData entity, final SujectExamListener sujectExamListener) {
        super(context, R.style.mydialog);
        setContentView(com.dorremex.sukao.R.layout.dialog_subject_exam_layout);

        ImageView imgResult = findViewById(com.dorremex.sukao.R.id.img_result);

        TextView tvResult = findViewById(com.dorremex.sukao.R.id.tv_reslut);
        TextView tvAnswerQuestionSize = findViewById(com.dorremex.sukao.R.id.tv_answer_question_size);
        TextView tvUnanswerQuestionSize = findViewById(com.dorremex.sukao.R.id.tv_unanswer_question_size);
        TextView tvExamScore = findViewById(com.dorremex.sukao.R.id.tv_exam_score);

        tvAnswerQuestionSize.setText(entity.getQuestionsDoneNum() + "");
        // Unanswered is total minus done, with both parsed from strings: total "100" and done "85"
        // shows 15. A non-integer string throws NumberFormatException.
        tvUnanswerQuestionSize.setText((Integer.valueOf(entity.getTotalQuestionNum()) - Integer.valueOf(entity.getQuestionsDoneNum())) + "");
        tvExamScore.setText(entity.getScore() + "");

        // A pass needs a whole-number score of at least 90: "90" passes, "89" fails, and "89.5"
        // throws.
        if (Integer.parseInt(entity.getScore()) >= 90) {
            tvResult.setText("恭喜你考试合格");
            imgResult.setImageResource(com.dorremex.sukao.R.mipmap.icon_exam_victory_bg);
        } else {
            tvResult.setText("很遗憾你考试不合格");
            imgResult.setImageResource(com.dorremex.sukao.R.mipmap.icon_exam_defeat_bg);
        }

        findViewById(com.dorremex.sukao.R.id.btn_keep_on).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                sujectExamListener.cancleListener();
            }
        });

        findViewById(com.dorremex.sukao.R.id.btn_stop_exam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                sujectExamListener.enterListener();
            }
        });

        // Only outside touches are blocked; the back key still cancels the dialog without calling
        // either listener method.
        setCanceledOnTouchOutside(false);
    }
}
