/*
 * Shows one stored exam record: its score, a pass/fail banner chosen from that score, and a
 * six-column grid of the answered questions decoded from the record's JSON answer string. The
 * record arrives as a Serializable intent extra under "data". setView binds the views, and setData
 * dereferences them, so they must be bound before setData runs. Tapping a grid cell passes that
 * cell's QuestionData, under the same "data" key, to ExamQuestionInfoActivity.
 */
package com.dorremex.sukao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.calbevik.common.base.BaseActivity;
import com.dorremex.sukao.R;
import com.dorremex.sukao.adapter.AnswerResultAdapter;
import com.dorremex.sukao.model.ExamRecordsData;
import com.dorremex.sukao.model.QuestionData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamScoreActivity extends BaseActivity {
    private TextView tvSocre, tvResult;
    private ImageView imgResult;
    private RecyclerView rvList;

    /**
     * Record passed in by the caller; it stays null when the extra is missing.
     */
    private ExamRecordsData data;

    @Override
    protected void setView() {
        setBack();
        setTitle("考试详情");

        tvSocre = fvbi(R.id.tv_exam_score);
        tvResult = fvbi(R.id.tv_exam_result);
        imgResult = fvbi(R.id.img_result);
        rvList = fvbi(R.id.rv_list);
    }

    @Override
    protected void setData() {
        data = (ExamRecordsData) getIntent().getSerializableExtra("data");
        // Without a record nothing below runs, so the score, banner and grid keep whatever the
        // layout gives them.
        if (data != null) {
            tvSocre.setText(data.getScore());

            // The pass mark is 90: a score string of "90" passes and "89" fails. Only the pass
            // branch sets a text colour.
            if (Integer.parseInt(data.getScore()) >= 90) {
                tvResult.setText("成绩合格");
                tvResult.setTextColor(0xFF30B8AB);
                imgResult.setImageResource(R.mipmap.icon_score_victory_bg);
            } else {
                tvResult.setText("成绩不合格");
                imgResult.setImageResource(R.mipmap.icon_score_defeat_bg);
            }

            // The answer string is a JSON array of question objects. Each element is re-serialised
            // and handed to Gson to build a QuestionData, and array order is kept, so grid
            // positions match list indexes.
            String answerResult = data.getAnswerResut();
            try {
                JSONArray jsonArray = new JSONArray(answerResult);
                List<QuestionData> dataList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    Gson mGson = new Gson();
                    QuestionData questionData = mGson.fromJson(jsonObject.toString(), QuestionData.class);
                    dataList.add(questionData);
                }

                AnswerResultAdapter adapter = new AnswerResultAdapter(dataList);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 6);
                rvList.setLayoutManager(gridLayoutManager);
                rvList.setAdapter(adapter);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        Bundle bundle = new Bundle();
                        // position indexes dataList directly, which holds because the adapter was
                        // built from that same list.
                        bundle.putSerializable("data", dataList.get(position));
                        toClass(ExamQuestionInfoActivity.class, bundle);
                    }
                });
            } catch (JSONException e) {
                // A malformed answer string ends here as an unchecked exception rather than as an
                // empty grid.
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_exam_score;
    }

    @Override
    protected void setClick() {

    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }
}
