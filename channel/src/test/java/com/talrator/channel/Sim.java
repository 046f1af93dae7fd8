package com.talrator.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calbevik.server.BackEnd;
import com.talrator.channel.activity.GuideActivity;
import com.talrator.channel.activity.MainActivity;
import com.talrator.channel.activity.WelcomeActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Runs the program from its launcher against the replacement back end. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class Sim {

    /**
     * The replacement back end starts once per test class, before any activity.
     */
    @BeforeClass
    public static void backEnd() {
        BackEnd.start();
    }

    /** The activities the helpers opened, in order; only the top one still open takes presses. */
    public static final List<Activity> opened = new ArrayList<>();

    @Before
    public void noScreens() {
        // opened is static, so without this it would keep the screens of earlier tests.
        opened.clear();
    }

    /** Idles the main looper (its clock runs 5x real time) until the condition holds. */
    public static void until(BooleanSupplier done) {
        // The wait is limited to 30 s of real time.
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // Each round sleeps 20 ms real time and advances the looper 100 ms, so background
                // work gets real time while the looper runs about 5x faster.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * The wait is in real milliseconds: idle(300) is about 15 rounds, so up to roughly 1.5 s of
     * looper time.
     */
    public static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        until(() -> System.currentTimeMillis() > end);
    }

    /** Creates the activities the program starts, one after the other, until one of the given type. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Class<T> target) {
        // Each activity that does not match is still built and kept in opened; if none matches,
        // started() times out.
        while (true) {
            Activity a = build(started());
            if (target.isInstance(a)) return (T) a;
        }
    }

    public static Activity build(Intent intent) {
        try {
            // Only explicit intents work here, since the class comes from the intent's component.
            Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start and resume before it is recorded.
            return opened(Robolectric.buildActivity(c, intent).setup().get());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static WelcomeActivity launch() {
        return opened(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
    }

    private static <T extends Activity> T opened(T a) {
        opened.add(a);
        return a;
    }

    /** From the launcher to the guide, once its loading dialog (获取资源中) has closed. */
    public static GuideActivity toGuide() {
        launch();
        GuideActivity guide = follow(GuideActivity.class);
        noDialog();
        return guide;
    }

    /**
     * From the launcher to MainActivity as a user goes at the back end's default answers (paySwitch 1): the guide's
     * first 免费使用 row, pure mode, then that row (the only one left shown) once per reward video, three in all.
     */
    public static MainActivity toMain() {
        return toMain(toGuide());
    }

    public static MainActivity toMain(GuideActivity guide) {
        // The tips dialog's first button selects pure mode.
        click(guide, R.id.ll_use_1);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_tips_1));
        for (int i = 0; i < 3; i++) {
            // The wait lets each reward video finish before the next press.
            idle(300);
            click(guide, R.id.ll_use_1);
        }
        return follow(MainActivity.class);
    }

    /** Waits until no dialog (a loading one, say) covers the screen. */
    public static void noDialog() {
        until(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    /** Clicks tab i of MainActivity's navigation bar. */
    public static void tab(Activity main, int i) {
        ViewGroup bar = main.findViewById(R.id.navigationBar);
        // The tab items are the children of the bar's second child.
        click(((ViewGroup) bar.getChildAt(1)).getChildAt(i));
        idle(200);
    }

    /** The view of the given fragment of an activity. */
    public static View fragment(FragmentActivity a, Class<?> type) {
        // This returns the first fragment of the type; it throws if there is none.
        return a.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get().getView();
    }

    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Presses a view as a user can: only one that is shown, on the top screen. */
    public static void click(View v) {
        assertTrue("pressed a view the user cannot see: " + v, v.isShown());
        Activity a = activity(v.getContext());
        // The top screen is the last one in opened that is neither finishing nor destroyed.
        Activity top = opened.stream().filter(o -> !o.isFinishing() && !o.isDestroyed()).reduce((x, y) -> y).orElse(null);
        // A view whose activity was not opened through these helpers is not checked for position.
        assertTrue("pressed under another screen: " + v + " on " + a + " under " + top, !opened.contains(a) || a == top);
        v.performClick();
    }

    private static Activity activity(Context c) {
        // Wrappers are walked down to the activity; the result is null if there is none.
        return c instanceof Activity ? (Activity) c : c instanceof ContextWrapper ? activity(((ContextWrapper) c).getBaseContext()) : null;
    }

    /** Presses back as a user does: the back key (WebResultActivity takes it in onKeyDown, others go on to onBackPressed). */
    public static void back(Activity a) {
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        a.dispatchKeyEvent(down);
        // The up event is built from the down event, so the two form one press.
        a.dispatchKeyEvent(KeyEvent.changeAction(down, KeyEvent.ACTION_UP));
        idle(200);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The visible texts under a view. */
    public static void texts(View v, List<String> out) {
        // Hidden subtrees and empty texts are skipped.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The next intent the program starts an activity with. */
    public static Intent started() {
        Intent[] intent = new Intent[1];
        // Each call consumes one started intent, so two calls never return the same one.
        until(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return intent[0];
    }

    public static Intent assertStarted(Class<?> c) {
        Intent intent = started();
        assertEquals(c.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Clicks a row once the list has laid it out. */
    public static void clickRow(RecyclerView list, int position) {
        // A row exists only after layout, which idling the looper brings about.
        until(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(position) != null);
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }
}
