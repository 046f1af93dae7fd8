/*
 * Switches through the 科目二, 科目三 and 科目四 tabs, then waits until LitePal holds at least 100
 * subject-1 and 50 subject-4 questions and both SPUtils download flags are true. On the subject 4
 * and subject 1 pages it taps every ENTRIES label and checks the activity class and extras of the
 * intent each tap starts. It opens each intent and backs out of it before the next tap, and it
 * requires that no intent is left over afterwards. A last part recreates the activity on the
 * fourth page and checks that the rebuilt page still carries subject 4 in its arguments.
 */
package com.dorremex.sukao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.calbevik.common.util.SPUtils;
import com.dorremex.sukao.activity.MainActivity;
import com.dorremex.sukao.fragment.SubjectFragment;
import com.dorremex.sukao.model.QuestionData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.litepal.LitePal;

/** The 驾考 tab's four subject pages; subjects 1 and 4 store their bank and open every entry. */
public class SubjectTest extends App {
    /**
     * Each row holds the label to tap, the simple class name under com.dorremex.sukao.activity,
     * and for AnswerTypeActivity rows a third value, the expected question_type extra. For
     * example, the 易错100题 row expects AnswerTypeActivity with type_10, while two-element rows skip
     * the extra check.
     */
    private static final String[][] ENTRIES = {
            {"顺序练习", "AnswerActivity"}, {"模拟考试", "StartExamActivity"}, {"考前押题", "StartExamActivity"},
            {"精选500题", "AnswerTypeActivity", "type_1"}, {"驾校必考", "AnswerTypeActivity", "type_4"},
            {"易错100题", "AnswerTypeActivity", "type_10"}, {"必过精选", "AnswerTypeActivity", "type_2"},
            {"图标题", "AnswerTypeActivity", "type_8"}, {"限速题", "AnswerTypeActivity", "type_7"},
            {"图标速记", "StudyActivity"}, {"字母速记", "StudyActivity"}, {"交警手势", "GestureActivity"},
            {"禁令标志", "SignActivity"}, {"标志标线", "SignActivity"}, {"警告标志", "SignActivity"}};

    @Test
    public void subjectPagesStoreTheBankAndOpenTheirEntries() {
        MainActivity main = start();
        ViewPager pager = main.findViewById(R.id.vp_content);
        for (String tab : new String[]{"科目二", "科目三", "科目四"}) {
            click(root(main), tab);
            // The fourth subject's page is marked by 顺序练习, the second and third by 考试视频.
            assertTrue(shows(page(pager).getView(), tab.equals("科目四") ? "顺序练习" : "考试视频"));
        }
        assertTrue(until(() -> count(1) >= 100 && count(4) >= 50));
        assertTrue((Boolean) SPUtils.getParam("isDownlaodData1", false) && (Boolean) SPUtils.getParam("isDownlaodData4", false));
        for (int subject : new int[]{4, 1}) {
            // Pager indices start at zero, so subject 4 selects index 3 and subject 1 selects
            // index 0.
            pager.setCurrentItem(subject - 1);
            idle(200);
            View page = page(pager).getView();
            assertTrue(page(pager) instanceof SubjectFragment);
            for (String[] entry : ENTRIES) {
                click(page, entry[0]);
                // A lambda can only capture effectively final locals, so a one-slot array carries
                // the intent out of the until condition.
                Intent[] intent = {null};
                assertTrue(entry[0], until(() -> (intent[0] = nextIntent()) != null));
                assertEquals(entry[0], "com.dorremex.sukao.activity." + entry[1], intent[0].getComponent().getClassName());
                if (entry.length > 2) assertEquals(entry[2], intent[0].getStringExtra("question_type"));
                // Only exam and sequential-practice entries are checked for a type extra, and it
                // must equal the page's subject. A missing extra reads as the default 0 and fails.
                if (entry[1].endsWith("ExamActivity") || entry[1].equals("AnswerActivity")) {
                    assertEquals(subject, intent[0].getIntExtra("type", 0));
                }
                back(open(intent[0]));
            }
        }
        // A null here means no tap started more than the one intent already taken.
        assertNull(nextIntent());

        // Turned or rebuilt by the system, the pages come back with their own subjects.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewPager) screen.get().findViewById(R.id.vp_content)).setCurrentItem(3);
        // Recreating the activity rebuilds the activity and its fragments the way a rotation does.
        screen.recreate();
        idle(300);
        ViewPager restored = screen.get().findViewById(R.id.vp_content);
        // The fourth page is selected again so the check reads that page whatever index the pager
        // comes back on.
        restored.setCurrentItem(3);
        idle(200);
        assertTrue(shows(page(restored).getView(), "顺序练习"));
        assertEquals(4, page(restored).requireArguments().getInt("subject"));
    }

    /**
     * Counts the stored QuestionData rows whose subject column matches; the number is bound into
     * the placeholder as text, so count(4) compares against "4".
     */
    private static int count(int subject) {
        return LitePal.where("subject = ?", subject + "").find(QuestionData.class).size();
    }
}
