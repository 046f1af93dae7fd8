/*
 * Writes two exam records straight to the database, one for subject 1 and one for subject 4. It
 * checks that the history screen's first page and its 科目四 page each list their record with score,
 * time used and verdict, and that tapping a record opens its score page.
 */
package com.dorremex.sukao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dorremex.sukao.activity.ExamHistoryActivity;
import com.dorremex.sukao.activity.ExamScoreActivity;
import com.dorremex.sukao.activity.MainActivity;
import com.dorremex.sukao.model.ExamRecordsData;

import org.junit.Test;

/** The exam history lists each subject's saved records; a record opens its score page. */
public class HistoryTest extends App {
    @Test
    public void historyListsRecordsPerSubject() {
        MainActivity main = start();
        // The time is stored in seconds: 120 shows as 用时2分0秒 and 1500 as 用时25分0秒.
        record(1, "95", "120");
        record(4, "60", "1500");
        click(root(main), "考试记录");
        ExamHistoryActivity history = next(ExamHistoryActivity.class);
        ViewPager pager = history.findViewById(R.id.vp_content);
        View first = page(pager).getView();
        assertTrue(texts(first).containsAll(java.util.Arrays.asList("95", "用时2分0秒", "合格")));
        clickItem(first.findViewById(R.id.rv_list), 0);
        ExamScoreActivity pass = next(ExamScoreActivity.class);
        assertEquals("pass at 90", "成绩合格", text(root(pass), R.id.tv_exam_result));
        back(pass);
        click(root(history), "科目四");
        View fourth = page(pager).getView();
        assertTrue(texts(fourth).containsAll(java.util.Arrays.asList("60", "用时25分0秒", "不合格")));
        clickItem(fourth.findViewById(R.id.rv_list), 0);
        ExamScoreActivity score = next(ExamScoreActivity.class);
        assertEquals("60", text(root(score), R.id.tv_exam_score));
    }

    /**
     * Saves one record with an empty answer list and asserts that the save succeeded, because the
     * list checks depend on the row being there.
     */
    private static void record(int type, String score, String time) {
        ExamRecordsData data = new ExamRecordsData();
        data.setType(type);
        data.setScore(score);
        data.setTime(time);
        data.setStartDate("2025-05-01 10:00");
        data.setAnswerResut("[]");
        assertTrue(data.save());
    }
}
