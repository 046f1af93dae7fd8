/*
 * Drives the AI assistant screen end to end through the Sim helpers, relying on each answer
 * replacing a "思考中" placeholder row. The first test binds a real JWebSocketClientService into
 * Robolectric so AIActivity talks to the back end over its socket. It asks until the free quota
 * runs out, takes the reward from AiDialog, asks the extra questions, then follows a second dialog
 * to VipActivity. The second test makes the service unbindable and checks what a tap and a close
 * do then.
 */
package com.talrator.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.talrator.channel.activity.AIActivity;
import com.talrator.channel.activity.MainActivity;
import com.talrator.channel.activity.VipActivity;
import com.talrator.channel.adapter.AiAdapter;
import com.talrator.channel.dialog.AiDialog;
import com.talrator.channel.service.JWebSocketClientService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** AI助手 -> AIActivity; questions go through JWebSocketClientService; the used-up quota opens AiDialog (a reward video, then VIP). */
public class AiTest extends Sim {

    @Test
    public void askUntilTheQuotaIsUsedUp() {
        MainActivity main = toMain();
        tab(main, 1);
        click(main, R.id.btn_to_ai);
        // setupService creates the service here; the next lines register its binder for this
        // intent, so a bind from AIActivity receives this same instance and the test can read
        // service.client.
        JWebSocketClientService service = Robolectric.setupService(JWebSocketClientService.class);
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), JWebSocketClientService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName(RuntimeEnvironment.getApplication(), JWebSocketClientService.class), service.onBind(bind));
        // The binding is registered before the activity is built, so any bind it makes on creation
        // finds the service above.
        AIActivity ai = follow(AIActivity.class);
        // Questions are only sent once the socket reports open; the helper then expects an answer
        // for each one.
        until(() -> service.client.isOpen());
        AiAdapter adapter = (AiAdapter) ((RecyclerView) ai.findViewById(R.id.rv_list)).getAdapter();
        askUntilTheQuota(ai, adapter);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AiDialog);
        click(dialog.findViewById(R.id.btn_reward));
        int rows = adapter.getItemCount();
        // The reward adds exactly one row; the wait holds until that row exists and no longer
        // reads 思考中, so the next questions start from a settled list.
        until(() -> adapter.getItemCount() == rows + 1 && !adapter.getData().get(rows).getContent().equals("思考中"));

        // The helper returns the loop index at which the used-up answer came, which equals the
        // count answered before it: answers at i = 0, 1, 2 and the refusal at i = 3 give 3.
        assertEquals("the reward's three questions", 3, askUntilTheQuota(ai, adapter));
        Dialog again = ShadowDialog.getLatestDialog();
        // The `again != dialog` check proves a fresh AiDialog was shown, not the first one found
        // again as latest.
        assertTrue(again instanceof AiDialog && again != dialog);
        click(again.findViewById(R.id.btn_vip));
        assertStarted(VipActivity.class);
    }

    @Test
    public void aTapBeforeTheServiceIsBoundSendsNothing() {
        toMain();
        // declareComponentUnbindable makes binding to the service fail, so AIActivity never gets a
        // connection.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), JWebSocketClientService.class));
        ActivityController<AIActivity> screen = Robolectric.buildActivity(AIActivity.class).setup();
        AIActivity ai = screen.get();
        ((EditText) ai.findViewById(R.id.edt_ai)).setText("会员码怎么使用");
        click(ai, R.id.btn_send_ai_message);
        // Only the greeting row remains: the tap added neither the question nor a placeholder, and
        // the next line shows the text stays in the box.
        assertEquals("only the greeting", 1, ((RecyclerView) ai.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        assertEquals("会员码怎么使用", ((EditText) ai.findViewById(R.id.edt_ai)).getText().toString());
        screen.pause().stop().destroy();
        // Closing the screen still records exactly one unbound connection, even though the bind
        // never succeeded.
        assertEquals("unbound on close", 1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
    }

    /** Asks until the answer says the quota is used up; returns how many questions were answered before. */
    private static int askUntilTheQuota(AIActivity ai, AiAdapter adapter) {
        // Six tries bound the loop, so a quota that never runs out ends in the AssertionError
        // below rather than an endless run.
        for (int i = 0; i < 6; i++) {
            int rows = adapter.getItemCount();
            ((EditText) ai.findViewById(R.id.edt_ai)).setText("会员码怎么使用");
            click(ai, R.id.btn_send_ai_message);
            // Each send adds two rows at once, the question and the 思考中 placeholder, before any
            // answer arrives.
            assertEquals(rows + 2, adapter.getItemCount());
            until(() -> !adapter.getData().get(adapter.getItemCount() - 1).getContent().equals("思考中"));
            // A further 300 ms passes before the last row's final text is read.
            idle(300);
            String answer = adapter.getData().get(adapter.getItemCount() - 1).getContent();
            // i is also the number of questions answered before the refusal.
            if (answer.startsWith("您的免费次数已用完")) return i;
            assertTrue(answer, answer.contains("会员码"));
        }
        throw new AssertionError("the quota was never used up");
    }
}
