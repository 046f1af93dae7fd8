/*
 * Drives one question screen from its QuestionData. initData shows the stem, picture, answer and
 * explanation. It then restores the saved option state of an answered question or builds fresh
 * options, and reads the recite preference. Taps either toggle a multiple-choice option until
 * confirmed, or answer at once. answer() compares sorted letter strings, marks the options, writes
 * the result, chosen letters and option JSON onto the question, then calls persist and the
 * listener. titleText, reveal and persist are the hooks subclasses change.
 */
package com.dorremex.sukao.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calbevik.common.base.BaseFragment;
import com.calbevik.common.util.ImageLoaderManager;
import com.calbevik.common.util.SPUtils;
import com.dorremex.sukao.R;
import com.dorremex.sukao.activity.OptionAdapter;
import com.dorremex.sukao.model.Option;
import com.dorremex.sukao.model.QuestionData;
import com.dorremex.sukao.myinterface.SetAnswerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One practice question. Answering marks the options right or wrong, stores the result and the
 * option state on the question, saves it and reports 1 (right) or 0 (wrong) once. Mode 1 (recite)
 * shows the answer of an unanswered question without answering it.
 */
public class AnswerFragment extends BaseFragment {
    protected final QuestionData data;
    private final SetAnswerListener listener;
    private List<Option> optionList = new ArrayList<>();
    private OptionAdapter adapter;
    /**
     * The panel holding the answer and explanation, and the confirm button used only for multiple
     * choice.
     */
    private View llAnswer, tvSure;
    private int showAnswer;

    public AnswerFragment(QuestionData data, SetAnswerListener listener) {
        this.data = data;
        this.listener = listener;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_answer;
    }

    @Override
    protected void initView() {
        llAnswer = fvbi(R.id.ll_answer);
        tvSure = fvbi(R.id.tv_sure);
    }

    /**
     * The stem text comes from titleText, so a subclass can change it while keeping the type
     * badge.
     */
    @Override
    protected void initData() {
        ((TextView) fvbi(R.id.tv_answer_title)).setText(title(mContext, titleText(), data.getQuestionType()));
        // The picture is shown only for a non-null, non-empty address. Otherwise the image view
        // stays as the layout set it.
        if (data.getPic() != null && !data.getPic().isEmpty()) {
            ImageView img = fvbi(R.id.img_question_image);
            img.setVisibility(View.VISIBLE);
            ImageLoaderManager.loadImage(mContext, data.getPic(), img);
        }
        ((TextView) fvbi(R.id.tv_question_answer)).setText(data.getAnswer());
        // The explanation is read as HTML. A null one leaves the view as the layout set it.
        if (data.getExplanation() != null) {
            ((TextView) fvbi(R.id.tv_question_explanation)).setText(Html.fromHtml(data.getExplanation()));
        }
        // An answered question with saved JSON gets its marks back, filtered by shown. An answered
        // one without it gets fresh, unmarked options, because refresh leaves answered questions
        // alone.
        if (isAnswered() && data.getOptionString() != null && !data.getOptionString().isEmpty()) {
            optionList = new Gson().fromJson(data.getOptionString(), new TypeToken<List<Option>>() {}.getType());
            shown(optionList);
        } else {
            optionList = newOptions();
        }
        adapter = new OptionAdapter(optionList);
        RecyclerView rvList = fvbi(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(adapter);
        // The preference sets the first mode: true gives 1 (recite), false or unset gives 0.
        showAnswer = (Boolean) SPUtils.getParam("isShowAnswer", false) ? 1 : 0;
        refresh();
    }

    @Override
    protected void initClick() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Once the question is answered, or while in recite mode, taps are ignored, so
                // answer() runs at most once per shown question.
                if (isAnswered() || showAnswer == 1) return;
                // Type 3 toggles the tapped option between "1" and empty. The confirm button is
                // visible while at least one option is selected.
                if (data.getQuestionType() == 3) {
                    Option option = optionList.get(position);
                    option.setIsSelect(option.getIsSelect().isEmpty() ? "1" : "");
                    tvSure.setVisibility(selected().isEmpty() ? View.GONE : View.VISIBLE);
                    AnswerFragment.this.adapter.notifyDataSetChanged();
                } else {
                    // Other types answer with the tapped option's letter on the first tap.
                    answer(optionList.get(position).getOption());
                }
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                answer(selected());
            }
        });
    }

    /**
     * 0 answer mode, 1 recite mode (the answer of an unanswered question is shown).
     */
    public void setShowAnswer(int mode) {
        showAnswer = mode;
        // Before initData the adapter is null, so the mode is only stored. initData then replaces
        // it with the preference value.
        if (adapter != null) refresh();
    }

    protected String titleText() {
        return data.getQuestion();
    }

    /**
     * Keeps the answer to itself in the exam, which overrides this.
     */
    protected boolean reveal() {
        return true;
    }

    /**
     * Stores the answered question; category questions are not kept, the exam overrides it too.
     */
    protected void persist() {
        data.save();
    }

    private boolean isAnswered() {
        // An empty result counts as unanswered, the same as null.
        return data.getResult() != null && !data.getResult().isEmpty();
    }

    private void refresh() {
        if (!isAnswered()) {
            // Recite mode with reveal preselects the right options: answer "CA" becomes "AC" and
            // marks A and C. Otherwise every option is cleared.
            String correct = showAnswer == 1 && reveal() ? letters(data.getAnswer()) : "";
            for (Option option : optionList) {
                option.setIsResult("");
                option.setIsSelect(correct.contains(option.getOption()) ? "1" : "");
            }
            tvSure.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
        // The panel shows only when reveal allows it and the question is answered or in recite
        // mode.
        llAnswer.setVisibility(reveal() && (isAnswered() || showAnswer == 1) ? View.VISIBLE : View.GONE);
    }

    private void answer(String chosen) {
        String correct = letters(data.getAnswer());
        chosen = letters(chosen);
        // Both sides are sorted letters, so choosing "CA" against answer "AC" counts as right.
        boolean right = chosen.equals(correct);
        for (Option option : optionList) {
            boolean picked = chosen.contains(option.getOption());
            // Right options stay selected even when not picked. For answer "AC" and choice "A", A
            // and C are selected, A is marked right and C gets no mark. A picked wrong option is
            // selected and marked wrong.
            option.setIsSelect(picked || correct.contains(option.getOption()) ? "1" : "");
            option.setIsResult(picked ? (correct.contains(option.getOption()) ? "正确" : "错误") : "");
        }
        data.setResult(right ? "正确" : "错误");
        data.setAnswerResult(chosen);
        // The option JSON is written before persist, so a reload restores these marks.
        data.setOptionString(new Gson().toJson(optionList));
        persist();
        shown(optionList);
        tvSure.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
        ((TextView) fvbi(R.id.tv_choose_answer)).setText(chosen);
        // The question is now answered, so refresh only updates the answer panel.
        refresh();
        listener.setResult(right ? 1 : 0);
    }

    /**
     * Without reveal only the picked options stay marked on screen (the saved state keeps all).
     */
    private void shown(List<Option> list) {
        if (reveal()) return;
        for (Option option : list) {
            // Only options carrying a mark were picked, so right options that were not picked lose
            // their selection.
            option.setIsSelect("错误".equals(option.getIsResult()) || "正确".equals(option.getIsResult()) ? "1" : "");
            option.setIsResult("");
        }
    }

    private String selected() {
        StringBuilder sb = new StringBuilder();
        // The list runs A to D in order, so the letters come out already sorted.
        for (Option option : optionList) if (!option.getIsSelect().isEmpty()) sb.append(option.getOption());
        return sb.toString();
    }

    /**
     * The answer as sorted option letters: "BA" gives "AB", 对/错 give A/B.
     */
    static String letters(String answer) {
        if (answer == null) return "";
        // Every character other than A to D is dropped after upper-casing. A null or empty answer
        // gives an empty string.
        char[] chars = answer.replace("对", "A").replace("错", "B").toUpperCase().replaceAll("[^A-D]", "").toCharArray();
        java.util.Arrays.sort(chars);
        return new String(chars);
    }

    private List<Option> newOptions() {
        List<Option> list = new ArrayList<>();
        // True/false questions get two options, A for 对 and B for 错, which matches how letters()
        // maps those answers.
        String[] texts = data.getQuestionType() == 2 ? new String[]{"对", "错"}
                : new String[]{data.getOption1(), data.getOption2(), data.getOption3(), data.getOption4()};
        for (int i = 0; i < texts.length; i++) {
            // A missing option is skipped but its letter is not reused, so options 1, 2 and 4 give
            // A, B and D.
            if (texts[i] == null || texts[i].isEmpty()) continue;
            Option option = new Option();
            option.setOption(String.valueOf((char) ('A' + i)));
            option.setOptionMessage(texts[i]);
            option.setIsSelect("");
            option.setIsResult("");
            option.setQuestionNum(data.getQuestionNum() + "");
            list.add(option);
        }
        return list;
    }

    /**
     * The stem behind the badge of its type (1 single, 2 true/false, 3 multiple choice).
     */
    static SpannableString title(Context context, String text, int type) {
        // The three leading spaces leave room for the badge: it replaces the first two, and the
        // third separates it from the text. Types other than 2 and 3 get the single-choice badge.
        SpannableString title = new SpannableString("   " + text);
        int id = type == 2 ? R.mipmap.icon_question_type_2_bg : type == 3 ? R.mipmap.icon_question_type_3_bg : R.mipmap.icon_single_choice_bg;
        Drawable drawable = context.getResources().getDrawable(id);
        // ImageSpan draws with the drawable's bounds, so they are set to its natural size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        title.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return title;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The preference is re-read on every resume, so a mode changed on another screen takes
        // effect here.
        setShowAnswer((Boolean) SPUtils.getParam("isShowAnswer", false) ? 1 : 0);
    }
}
