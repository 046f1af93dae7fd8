/*
 * Opens the icon-memorisation and letter-memorisation entries from the main screen's first page
 * and checks that each StudyActivity shows the tapped label as its title. It also checks that the
 * icon entry shows the pic panel and hides letter, and that the letter entry shows letter. A new
 * value is then pushed into the letter screen's getTitle_2 LiveData and the bound title must
 * change with it. Last, the back image must finish the activity.
 */
package com.dorremex.sukao;

import static org.junit.Assert.assertEquals;

import android.view.View;


import com.dorremex.sukao.activity.MainActivity;
import com.dorremex.sukao.activity.StudyActivity;

import org.junit.Test;

/** Icon and letter memorisation, the title bound through data binding. */
public class StudyTest extends App {
    @Test
    public void studyPagesBindTheirTitle() {
        MainActivity main = start();
        View page = page(main.findViewById(R.id.vp_content)).getView();
        click(page, "图标速记");
        StudyActivity pic = next(StudyActivity.class);
        assertEquals("图标速记", text(root(pic), R.id.tv_study_title));
        assertEquals(View.VISIBLE, pic.findViewById(R.id.pic).getVisibility());
        assertEquals(View.GONE, pic.findViewById(R.id.letter).getVisibility());
        // Returning to the main screen lets the same page view, captured once above, serve the
        // second tap.
        back(pic);
        click(page, "字母速记");
        StudyActivity letter = next(StudyActivity.class);
        assertEquals("字母速记", text(root(letter), R.id.tv_study_title));
        assertEquals(View.VISIBLE, letter.findViewById(R.id.letter).getVisibility());
        letter.getTitle_2().setValue("速记");
        // The bound view is read only after the main looper has run a while, so the new LiveData
        // value has a chance to reach the title.
        idle(100);
        assertEquals("the title follows its LiveData", "速记", text(root(letter), R.id.tv_study_title));
        click(letter.findViewById(R.id.img_back));
        assertEquals(true, letter.isFinishing());
    }
}
