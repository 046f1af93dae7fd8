/*
 * Clicks the nine topic names in order. It expects KnowActivity to carry TYPE equal to the topic's
 * index plus one, from 1 for 交通信号灯 to 9 for 事故处理, and to show an image.
 */
package com.dorremex.sukao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.dorremex.sukao.activity.KnowActivity;
import com.dorremex.sukao.activity.MainActivity;

import org.junit.Test;

/** The 驾考知识 tab's topics open KnowActivity with their TYPE; 7 to 9 pass the reward gate first. */
public class KnowledgeTest extends App {
    private static final String[] TOPICS = {"交通信号灯", "交通标志", "交通标线", "仪表指示灯", "车内功能键", "交警手势", "扣分细则", "罚款细则", "事故处理"};

    @Test
    public void topicsOpenTheirImage() {
        MainActivity main = start();
        click(root(main), "驾考知识");
        for (int i = 0; i < TOPICS.length; i++) {
            click(root(main), TOPICS[i]);
            KnowActivity know = next(KnowActivity.class);
            assertEquals(i + 1, know.getIntent().getIntExtra("TYPE", 0));
            ImageView image = know.findViewById(R.id.iv_know);
            // The image may be set after the screen opens, so the test polls for a drawable.
            assertTrue("image of TYPE " + (i + 1), until(() -> image.getDrawable() != null));
            back(know);
        }
    }
}
