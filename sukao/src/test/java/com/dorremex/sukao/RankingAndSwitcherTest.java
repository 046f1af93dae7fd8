/*
 * Attaches two fragments by hand to MainActivity's content area. The ranking fragment's first row
 * must read 驾考达人 with 980 once its list has an adapter. The switcher takes its place and must show
 * 科二 and host a KeFragment after 科二 is picked in its dialog and confirmed.
 */
package com.dorremex.sukao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorremex.sukao.activity.MainActivity;
import com.dorremex.sukao.fragment.KeFragment;
import com.dorremex.sukao.fragment.MainFragment1;
import com.dorremex.sukao.fragment.MainFragment2;

import org.junit.Test;

/** MainFragment1 (subject switcher) and MainFragment2 (team ranking), which no screen opens, still work. */
public class RankingAndSwitcherTest extends App {
    @Test
    public void rankingListsTheTeamAndSwitcherChangesSubject() {
        MainActivity main = start();
        MainFragment2 ranking = new MainFragment2();
        // commitNow attaches the fragment synchronously, so getView returns its view on the next
        // line.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ranking).commitNow();
        View list = ranking.getView();
        assertTrue(until(() -> ((RecyclerView) list.findViewById(R.id.rv_list)).getAdapter() != null));
        assertEquals("驾考达人", text(list, R.id.tv_user_nickname_1));
        assertEquals("980", text(list, R.id.tv_user_score_1));

        MainFragment1 switcher = new MainFragment1();
        // replace removes the ranking fragment so that the two views do not overlap.
        main.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, switcher).commitNow();
        idle(200);
        click(switcher.getView(), "切换科目");
        click(dialog(), "科二");
        click(dialog(), "确定");
        assertEquals("科二", text(switcher.getView(), R.id.tv_subject));
        assertTrue(switcher.getChildFragmentManager().findFragmentById(R.id.fl_content) instanceof KeFragment);
    }
}
