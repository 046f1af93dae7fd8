package com.dorremex.sukao.fragment;

import com.dorremex.sukao.model.QuestionData;
import com.dorremex.sukao.myinterface.SetAnswerListener;

/**
 * An exam question with its number: one answer, marked on the question only, answer kept hidden.
 */
public class ExamFragment extends AnswerFragment {
    private final int index;

    public ExamFragment(QuestionData data, int index, SetAnswerListener listener) {
        super(data, listener);
        this.index = index;
    }

    @Override
    protected String titleText() {
        // Shown as, for example, "3.question text"; index is used exactly as passed in.
        return index + "." + data.getQuestion();
    }

    @Override
    protected boolean reveal() {
        // The exam never shows the correct answer after a choice.
        return false;
    }

    /**
     * Left empty, so answering an exam question stores nothing from this fragment.
     */
    @Override
    protected void persist() {
    }
}
