package com.dorremex.sukao.fragment;

import com.dorremex.sukao.model.QuestionData;
import com.dorremex.sukao.myinterface.SetAnswerListener;

/**
 * A question of one category, fetched from the server: answered like a stored one, but not kept.
 */
public class AnswerTypeFragment extends AnswerFragment {
    public AnswerTypeFragment(QuestionData data, SetAnswerListener listener) {
        super(data, listener);
    }

    /**
     * Left empty, so answering changes the question only in memory and nothing is saved.
     */
    @Override
    protected void persist() {
    }
}
