/*
 * Drives sequential practice over the stored subject-1 bank from MainActivity into AnswerActivity.
 * It answers questions right and wrong and checks the counters and the results stored in LitePal.
 * It then covers recite mode, auto-advance with the score upload, and the answer sheet. Finally it
 * checks that reopening the practice resumes at the first unanswered question with the counters
 * restored.
 */
package com.dorremex.sukao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calbevik.common.CApplication;
import com.calbevik.common.util.SPUtils;
import com.dorremex.sukao.activity.AnswerActivity;
import com.dorremex.sukao.activity.MainActivity;
import com.dorremex.sukao.model.QuestionData;

import org.junit.Test;
import org.litepal.LitePal;

import java.util.List;

/** Sequential practice over the stored subject-1 questions. */
public class AnswerTest extends App {
    @Test
    public void practiceMarksSavesCountsAndResumes() {
        MainActivity main = start();
        List<QuestionData> bank = bank(main);
        // The total shown as "/size" must equal the number of stored subject-1 questions.
        int size = LitePal.where("subject = ?", "1").find(QuestionData.class).size();
        click(root(main), "顺序练习");
        AnswerActivity answer = next(AnswerActivity.class);
        View root = root(answer);
        ViewPager pager = answer.findViewById(R.id.vp_content);
        assertEquals("/" + size, text(root, R.id.tv_question_length));
        assertEquals("1", text(root, R.id.tv_question_num));

        // A right answer raises the right count, stores "正确" for that question and reveals its
        // explanation panel ll_answer.
        QuestionData q = answer(page(pager).getView(), bank, true);
        assertEquals("1", text(root, R.id.tv_right_size));
        assertEquals("正确", LitePal.where("question = ?", q.getQuestion()).find(QuestionData.class).get(0).getResult());
        assertEquals(View.VISIBLE, page(pager).getView().findViewById(R.id.ll_answer).getVisibility());
        // Idling after the page change lets the pager build the new page's fragment before page()
        // reads it.
        pager.setCurrentItem(1);
        idle(100);
        q = answer(page(pager).getView(), bank, false);
        assertEquals("1", text(root, R.id.tv_error_size));
        assertEquals("错误", LitePal.where("question = ?", q.getQuestion()).find(QuestionData.class).get(0).getResult());

        pager.setCurrentItem(2);
        idle(100);
        // Recite mode is stored as isShowAnswer in SPUtils and shows the answer panel without any
        // tap.
        click(root, "背题模式");
        assertTrue((Boolean) SPUtils.getParam("isShowAnswer", false));
        assertEquals(View.VISIBLE, page(pager).getView().findViewById(R.id.ll_answer).getVisibility());
        // Tapping an option in recite mode must leave the counts at one right and one wrong.
        clickItem(page(pager).getView().findViewById(R.id.rv_list), 0);
        assertEquals("reciting does not answer", "1/1", text(root, R.id.tv_right_size) + "/" + text(root, R.id.tv_error_size));
        click(root, "答题模式");
        assertEquals(View.GONE, page(pager).getView().findViewById(R.id.ll_answer).getVisibility());

        // With auto-next on, each right answer on pages 2 to 5 moves the pager one page on after
        // 2100 ms of fake clock.
        click(root, "自动下一题");
        for (int i = 2; i < 6; i++) {
            answer(page(pager).getView(), bank, true);
            idle(2100);
            assertEquals("auto-next", i + 1, pager.getCurrentItem());
        }
        // Five right answers and one wrong one leave the score at 5; the uploaded score arrives
        // asynchronously.
        assertEquals(5, CApplication.getInstance().score);
        assertTrue("score uploaded", until(() -> CApplication.getInstance().uploadScore == 5));

        click(root, "题卡");
        // The answer sheet is the pager's sibling at index 1 in their parent, with one cell per
        // stored question.
        RecyclerView grid = (RecyclerView) ((ViewGroup) pager.getParent()).getChildAt(1);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(size, grid.getAdapter().getItemCount());
        clickItem(grid, 10);
        assertEquals(10, pager.getCurrentItem());
        assertEquals(View.GONE, grid.getVisibility());

        back(answer);
        // Pages 0 to 5 were answered, so reopening shows question 7 (index 6, counted from 1),
        // with the counts read back from storage.
        click(root(main), "顺序练习");
        AnswerActivity again = next(AnswerActivity.class);
        assertEquals("resumes at the first unanswered", "7", text(root(again), R.id.tv_question_num));
        assertEquals("5", text(root(again), R.id.tv_right_size));
        assertEquals("1", text(root(again), R.id.tv_error_size));
    }
}
