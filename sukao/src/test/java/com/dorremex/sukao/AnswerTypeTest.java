/*
 * Runs category practice: MainActivity's "精选500题" entry opens AnswerTypeActivity, whose questions
 * come from the back end. One right and one wrong answer must each move the counters and the
 * score, while nothing is written to the stored bank. The test then opens the answer sheet and
 * jumps to a page through it.
 */
package com.dorremex.sukao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calbevik.common.CApplication;
import com.dorremex.sukao.activity.AnswerTypeActivity;
import com.dorremex.sukao.activity.MainActivity;
import com.dorremex.sukao.adapter.AnswerResultAdapter;
import com.dorremex.sukao.model.QuestionData;

import org.junit.Test;
import org.litepal.LitePal;

import java.util.List;

/** Category practice with the questions of one question_type from the back end. */
public class AnswerTypeTest extends App {
    @Test
    public void categoryQuestionsAreAnsweredButNotStored() {
        MainActivity main = start();
        List<QuestionData> bank = bank(main);
        // The entry sits on the fragment of MainActivity's current pager page, so the search runs
        // in that page's view.
        click(page(main.findViewById(R.id.vp_content)).getView(), "精选500题");
        AnswerTypeActivity type = next(AnswerTypeActivity.class);
        View root = root(type);
        // The total reads "/0" until the back end's questions arrive.
        assertTrue(until(() -> !text(root, R.id.tv_question_length).equals("/0")));
        ViewPager pager = type.findViewById(R.id.vp_content);
        answer(page(pager).getView(), bank, true);
        pager.setCurrentItem(1);
        idle(100);
        answer(page(pager).getView(), bank, false);
        assertEquals("1", text(root, R.id.tv_right_size));
        assertEquals("1", text(root, R.id.tv_error_size));
        // Here both answers score, so the score is 2 for one right and one wrong answer.
        assertEquals("every answer scores", 2, CApplication.getInstance().score);
        // No stored question has a result, so category answers are never saved.
        assertEquals("not stored", 0, LitePal.where("result is not null").find(QuestionData.class).size());

        click(type.findViewById(R.id.ll_show_answer_list));
        // The sheet is found by its adapter type, because every question page also holds a list
        // under the shared id.
        RecyclerView grid = grid(root(type));
        assertEquals("a cell for each page", pager.getAdapter().getCount(), grid.getAdapter().getItemCount());
        clickItem(grid, 3);
        assertEquals(3, pager.getCurrentItem());
    }

    /** The answer sheet (each question page holds a list of its own under the same id). */
    private static RecyclerView grid(View v) {
        // Depth-first search: it returns the first RecyclerView whose adapter is an
        // AnswerResultAdapter, in child order, or null when there is none.
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof AnswerResultAdapter) return (RecyclerView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = grid(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
