/*
 * Shows one question in read-only detail: its title with a type badge, its picture, the correct
 * answer, the answer that was chosen, an explanation and the option list. The question comes in as
 * a Serializable "data" extra. Its options are rebuilt from the saved JSON when present; otherwise
 * default options are built from the question type.
 */
package com.dorremex.sukao.activity;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.util.ImageLoaderManager;
import com.dorremex.sukao.R;
import com.dorremex.sukao.model.Option;
import com.dorremex.sukao.model.QuestionData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamQuestionInfoActivity extends BaseActivity {

    private TextView tvTitle;
    private ImageView imgQuestion;
    private List<Option> optionList;
    private RecyclerView rvList;
    private OptionAdapter optionAdapter;
    private TextView tvChooseAnswer;
    private TextView tvAnswer;
    private TextView tvExplanation;
    private QuestionData questionData;
    @Override
    protected int setLayout() {
        return R.layout.activity_exam_question_info;
    }

    @Override
    protected void setView() {
        setBack();
        setTitle("详情");
        tvTitle = fvbi(R.id.tv_answer_title);
        imgQuestion = fvbi(R.id.img_question_image);
        rvList = fvbi(R.id.rv_list);
        tvExplanation = fvbi(R.id.tv_question_explanation);
        tvAnswer = fvbi(R.id.tv_question_answer);
        tvChooseAnswer =  fvbi(R.id.tv_choose_answer);
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }

    @Override
    protected void setData() {
        // A missing extra leaves the title, texts and options unset, but the adapter is still
        // created.
        questionData = (QuestionData) getIntent().getSerializableExtra("data");
        if (questionData != null){
            if (questionData.getExplanation()!=null){
                // The explanation is stored as HTML and is rendered with its markup.
                tvExplanation.setText(Html.fromHtml(questionData.getExplanation()));
            }
            tvAnswer.setText(questionData.getAnswer());
            tvChooseAnswer.setText(questionData.getAnswerResult());
            String title = questionData.getQuestion();
            optionList = new ArrayList<>();
            String optionStr = questionData.getOptionString();
            // An empty option string means no answer state was saved, so plain options with
            // nothing selected or marked are built from the question type.
            if (optionStr == null || optionStr.isEmpty()){
                switch (questionData.getQuestionType()){
                    case 1:
                        setQuestionTitle(title,R.mipmap.icon_single_choice_bg);
                        // Types 1 and 3 both take four options from the question's fields and
                        // differ only in the badge. Any other type sets no title and builds no
                        // options.
                        optionList.add(getOption("A",questionData.getOption1(),"" +questionData.getQuestionNum()));
                        optionList.add(getOption("B",questionData.getOption2(),""+questionData.getQuestionNum()));
                        optionList.add(getOption("C",questionData.getOption3(),""+questionData.getQuestionNum()));
                        optionList.add(getOption("D",questionData.getOption4(),""+questionData.getQuestionNum()));
                        break;
                    case 2:
                        setQuestionTitle(title,R.mipmap.icon_question_type_2_bg);
                        // Type 2 always offers the same two fixed answers, A and B.
                        optionList.add(getOption("A","对",""+questionData.getQuestionNum()));
                        optionList.add(getOption("B","错",""+questionData.getQuestionNum()));
                        break;
                    case 3:
                        setQuestionTitle(title,R.mipmap.icon_question_type_3_bg);
                        optionList.add(getOption("A",questionData.getOption1(),""+questionData.getQuestionNum()));
                        optionList.add(getOption("B",questionData.getOption2(),""+questionData.getQuestionNum()));
                        optionList.add(getOption("C",questionData.getOption3(),""+questionData.getQuestionNum()));
                        optionList.add(getOption("D",questionData.getOption4(),""+questionData.getQuestionNum()));
                        break;
                }
            }else {
                // The badge is still chosen by type; only the options come from the saved JSON.
                switch (questionData.getQuestionType()){
                    case 1:
                        setQuestionTitle(title,R.mipmap.icon_single_choice_bg);
                        break;
                    case 2:
                        setQuestionTitle(title,R.mipmap.icon_question_type_2_bg);
                        break;
                    case 3:
                        setQuestionTitle(title,R.mipmap.icon_question_type_3_bg);
                        break;
                }
                try {
                    JSONArray array =  new JSONArray(optionStr);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        Option option = new Option();
                        // Each saved option must have all five keys as strings. A missing key
                        // throws JSONException, which is rethrown below and stops the screen.
                        option.setOption(object.getString("option"));
                        option.setOptionMessage(object.getString("optionMessage"));
                        option.setIsSelect(object.getString("isSelect"));
                        option.setIsResult(object.getString("isResult"));
                        option.setQuestionNum(object.getString("questionNum"));
                        optionList.add(option);
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        // The picture is loaded only when the question has a non-empty path.
        if (questionData != null && questionData.getPic() != null && !questionData.getPic().isEmpty()) {
            ImageLoaderManager.loadImage(mContext, questionData.getPic(), imgQuestion);
        }
        initAdapter();
    }

    /**
     * Builds a default option with empty select and result flags, so it shows neither chosen nor
     * marked.
     */
    private Option getOption(String option, String message, String num) {
        Option option1  = new Option();
        option1.setOption(option);
        option1.setOptionMessage(message);
        option1.setIsResult("");
        option1.setIsSelect("");
        option1.setQuestionNum(num);
        return option1;
    }

    private void initAdapter() {

        optionAdapter = new OptionAdapter(optionList);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(optionAdapter);
    }

    private void setQuestionTitle(String title,int id){
        // The three leading spaces give room for the badge: the image span covers the first two,
        // and the third separates the badge from the title.
        SpannableString spannableString = new SpannableString("   "+title);
        Drawable drawable = getResources().getDrawable(id);
        // The drawable needs bounds before an ImageSpan can draw it; its intrinsic size keeps the
        // image unscaled.
        drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        spannableString.setSpan(imageSpan,0,2,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTitle.setText(spannableString);
    }
    @Override
    protected void setClick() {

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
