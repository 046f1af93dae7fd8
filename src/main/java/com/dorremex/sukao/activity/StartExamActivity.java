/*
 * Shows the exam format for the chosen subject and starts the exam with that same subject.
 */
package com.dorremex.sukao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calbevik.common.base.BaseActivity;
import com.dorremex.sukao.R;

public class StartExamActivity extends BaseActivity {

    private TextView examType, tv_type;
    private int type;

    @Override
    protected void setView() {
        setBack();
        setTitle("开始考试");
        examType = fvbi(R.id.tv_start_exam_type);
        tv_type = fvbi(R.id.tv_type);
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }

    @Override
    protected void setData() {
        type = getIntent().getIntExtra("type", 0);
        // Only type 1 shows the 100-question subject-one format. Any other value, including the
        // default 0, shows the 50-question subject-four format.
        if (type == 1) {
            examType.setText("100题/45分钟");
            tv_type.setText("科目一");
        } else {
            examType.setText("50题/45分钟");
            tv_type.setText("科目四");
        }
    }

    @Override
    protected void setClick() {
        fvbi(R.id.btn_start_exam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The raw type is passed on, so ExamActivity receives the same value this screen
                // read, even when it was not 1.
                bundle.putInt("type", type);
                toClass(ExamActivity.class, bundle);
                // Finishing here takes this screen off the back stack, so leaving the exam does
                // not return to it.
                finish();
            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_start_exam;
    }
}
