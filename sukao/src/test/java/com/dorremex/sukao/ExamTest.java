/*
 * Runs one timed subject-one mock exam from the first main page. Question 0 is answered right and
 * question 1 wrong, and the test moves between questions both with the buttons and with the grid.
 * It then submits and checks the saved rows, the score page and the detail of question 0. The bank
 * read at the start lets answer pick a right or wrong option, and the QuestionData it returns for
 * question 0 is kept for the final comparison.
 */
package com.dorremex.sukao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calbevik.common.util.SPUtils;
import com.dorremex.sukao.activity.ExamActivity;
import com.dorremex.sukao.activity.ExamQuestionInfoActivity;
import com.dorremex.sukao.activity.ExamScoreActivity;
import com.dorremex.sukao.activity.MainActivity;
import com.dorremex.sukao.activity.StartExamActivity;
import com.dorremex.sukao.model.CalendarData;
import com.dorremex.sukao.model.ExamRecordsData;
import com.dorremex.sukao.model.QuestionData;

import org.junit.Test;
import org.litepal.LitePal;

import java.util.List;

/** A subject-1 mock exam from the start page through the score page to one question's details. */
public class ExamTest extends App {
    @Test
    public void examIsTimedSubmittedScoredAndReviewed() {
        MainActivity main = start();
        List<QuestionData> bank = bank(main);
        click(page(main.findViewById(R.id.vp_content)).getView(), "模拟考试");
        StartExamActivity start = next(StartExamActivity.class);
        assertTrue(texts(root(start)).containsAll(java.util.Arrays.asList("科目一", "100题/45分钟")));
        click(root(start), "开始考试");
        ExamActivity exam = next(ExamActivity.class);
        View root = root(exam);
        ViewPager pager = exam.findViewById(R.id.vp_content);
        assertEquals("/100", text(root, R.id.tv_question_length));
        // Two seconds into the 45-minute countdown the clock should read 44:58, so only the prefix
        // 44:5 is checked; the message argument shows the actual text on failure.
        idle(2000);
        assertTrue(text(root, R.id.tv_exam_time), text(root, R.id.tv_exam_time).startsWith("倒计时44:5"));

        QuestionData first = answer(page(pager).getView(), bank, true);
        assertEquals("answer kept hidden", View.GONE, page(pager).getView().findViewById(R.id.ll_answer).getVisibility());
        answer(page(pager).getView(), bank, false); // one answer only: the dialog below still counts it right
        click(root, "下一题");
        assertEquals(1, pager.getCurrentItem());
        answer(page(pager).getView(), bank, false);
        click(root, "上一题");
        assertEquals(0, pager.getCurrentItem());
        click(root, "1");
        // The grid is read as child 1 of the pager's parent after clicking 1; its 100 items map
        // onto pager pages, so item 50 lands on page 50.
        RecyclerView grid = (RecyclerView) ((ViewGroup) pager.getParent()).getChildAt(1);
        assertEquals(100, grid.getAdapter().getItemCount());
        clickItem(grid, 50);
        assertEquals(50, pager.getCurrentItem());

        click(root, "交卷");
        View dialog = dialog();
        // Questions 0 and 1 are answered and 98 of 100 are untouched; only question 0 was right,
        // so the score is 1.
        assertEquals("2", text(dialog, R.id.tv_answer_question_size));
        assertEquals("98", text(dialog, R.id.tv_unanswer_question_size));
        assertEquals("1", text(dialog, R.id.tv_exam_score));
        click(dialog, "确认交卷");
        ExamScoreActivity score = next(ExamScoreActivity.class);
        // Submitting stores one exam record and one calendar entry and sets the isExam preference
        // to a non-empty value.
        assertEquals(1, LitePal.findAll(ExamRecordsData.class).size());
        assertEquals(1, LitePal.findAll(CalendarData.class).size());
        assertTrue(!SPUtils.getParam("isExam", "").toString().isEmpty());
        assertEquals("1", text(root(score), R.id.tv_exam_score));
        assertEquals("成绩不合格", text(root(score), R.id.tv_exam_result));

        RecyclerView sheet = score.findViewById(R.id.rv_list);
        assertEquals(100, sheet.getAdapter().getItemCount());
        // Sheet item 0 is question 0, where the correct option was chosen, so both the answer and
        // the chosen answer equal the bank's answer.
        clickItem(sheet, 0);
        ExamQuestionInfoActivity info = next(ExamQuestionInfoActivity.class);
        assertEquals(first.getAnswer(), text(root(info), R.id.tv_question_answer));
        assertEquals(first.getAnswer(), text(root(info), R.id.tv_choose_answer));
    }
}
