/*
 * Opens the gesture screen and three sign screens from the first main page and runs the same check
 * on each through listed.
 */
package com.dorremex.sukao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorremex.sukao.activity.GestureActivity;
import com.dorremex.sukao.activity.MainActivity;
import com.dorremex.sukao.activity.SignActivity;

import org.junit.Test;

/** Signs and police gestures list the pictures the back end returns. */
public class SignTest extends App {
    @Test
    public void signsAndGesturesAreListed() {
        MainActivity main = start();
        View page = page(main.findViewById(R.id.vp_content)).getView();
        click(page, "交警手势");
        listed(next(GestureActivity.class), "交警手势");
        // Each pair holds the label that is clicked and the title the screen shows; 标志标线 opens a
        // screen titled 标志、标线.
        String[][] signs = {{"禁令标志", "禁令标志"}, {"标志标线", "标志、标线"}, {"警告标志", "警告标志"}};
        for (String[] sign : signs) {
            click(page, sign[0]);
            listed(next(SignActivity.class), sign[1]);
        }
    }

    /**
     * Waits for at least one item, idles so that row 0 is laid out, checks that its picture name
     * is non-empty, then goes back so the next click lands on the main page.
     */
    private static void listed(Activity activity, String title) {
        RecyclerView list = activity.findViewById(R.id.rv_list);
        assertEquals(title, text(root(activity), R.id.tv_title));
        assertTrue(title, until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        idle(100);
        assertTrue(title, !text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_picture_name).isEmpty());
        back(activity);
    }
}
