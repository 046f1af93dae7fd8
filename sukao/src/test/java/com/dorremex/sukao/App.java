package com.dorremex.sukao;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.ad.util.RewardVideoAdUtil;
import com.calbevik.common.ad.util.SplashAdUtil;
import com.calbevik.common.util.AppManager;
import com.calbevik.server.BackEnd;
import com.dorremex.sukao.activity.MainActivity;
import com.dorremex.sukao.activity.WelcomeActivity;
import com.dorremex.sukao.model.QuestionData;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Base of the program's tests: the back end (started once, emptied before each test), the start from
 * WelcomeActivity through the start-up requests to MainActivity, the activities it starts, and its views.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@ConscryptMode(ConscryptMode.Mode.OFF) // the in-process back end's https server needs the JDK's own providers
public abstract class App {
    /**
     * Another program's test run may hold the ports for a while; the test hooks need this JVM's back end.
     * No wait when this JVM serves them already (a JVM-wide flag, as each Robolectric sandbox loads its own
     * copy of these classes, or a visitor login the hooks know).
     */
    @BeforeClass
    public static void backEnd() throws Exception {
        // Waits up to 600 × 500 ms = 5 min for port 80 to free up, and not at all if this JVM
        // already serves it.
        for (int i = 0; i < 600 && System.getProperty("sukao.backEnd") == null && !portFree() && !ownBackEnd(); i++) {
            Thread.sleep(500);
        }
        BackEnd.start();
        // Set after start, so other sandboxes in this JVM skip the wait.
        System.setProperty("sukao.backEnd", "started");
    }

    private static boolean portFree() {
        // Binding succeeds only when port 80 on loopback is free; the socket closes at once.
        try (java.net.ServerSocket probe = new java.net.ServerSocket(80, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            return true;
        } catch (java.io.IOException inUse) {
            return false;
        }
    }

    private static boolean ownBackEnd() {
        try {
            // A token that this JVM's BackEnd knows proves the server on port 80 is ours.
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1/yg-api/wechatApp/visitorLogin").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.getOutputStream().write("{}".getBytes());
            String body = new String(c.getInputStream().readAllBytes(), "UTF-8");
            return BackEnd.userOf(com.google.gson.JsonParser.parseString(body).getAsJsonObject()
                    .getAsJsonObject("data").get("accessToken").getAsString()) != null;
        } catch (Exception e) {
            // Refusal, a non-JSON body or a missing field all count as not ours.
            return false;
        }
    }

    /** Each test is a fresh start: an empty back end and no ad state left in the library's singletons. */
    @Before
    public void freshStart() throws Exception {
        BackEnd.reset();
        // Each of these classes needs a static field named instance, or getDeclaredField throws.
        for (Class<?> c : new Class<?>[]{InterstitialAdUtil.class, RewardVideoAdUtil.class, SplashAdUtil.class, AppManager.class}) {
            java.lang.reflect.Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        opened.clear();
    }

    /** The activities the helpers opened, in order; only the top one still open takes presses. */
    public static final List<Activity> opened = new ArrayList<>();

    /** Runs the main looper (the fake clock 5 times as fast as real time) until done, at most 30 s. */
    public static boolean until(BooleanSupplier done) {
        // The limit is 30 s of wall-clock time, not fake time.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            step();
        }
        return true;
    }

    /** Lets ms of the fake clock pass. */
    public static void idle(long ms) {
        // Rounds up to 50 ms steps: idle(120) runs 3 steps, 150 ms of fake time.
        for (long t = 0; t < ms; t += 50) step();
    }

    private static void step() {
        try {
            // The real sleep gives background threads, such as network calls, time to run; 10 ms
            // real per 50 ms fake is the 5× speed.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Launches the program and follows the activities it starts until MainActivity is up. */
    public static MainActivity start() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        opened.add(welcome);
        return toMain(welcome);
    }

    /** The activities the last start went through after WelcomeActivity (an alias as its own name). */
    public static final List<String> chain = new ArrayList<>();

    public static MainActivity toMain(Activity welcome) {
        // A one-element array, because the lambda cannot assign a local.
        Activity[] current = {welcome};
        chain.clear();
        assertTrue("MainActivity reached", until(() -> {
            Intent intent = nextIntent();
            if (intent != null) {
                // Records the name the intent uses, so an alias appears under its own name.
                chain.add(intent.getComponent().getClassName());
                current[0] = open(intent);
            }
            return current[0] instanceof MainActivity;
        }));
        // Lets MainActivity finish its first posted work before it is returned.
        idle(300);
        return (MainActivity) current[0];
    }

    public static Intent nextIntent() {
        // Each call takes the intent off the queue, so an intent is seen only once.
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Builds the activity an intent names; an activity-alias opens its target. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
            // An alias has targetActivity set; only the target class can be built.
            String name = info.targetActivity != null ? info.targetActivity : info.name;
            T activity = (T) Robolectric.buildActivity((Class<Activity>) Class.forName(name), intent).setup().get();
            opened.add(activity);
            return activity;
        } catch (Exception e) {
            // Any failure becomes a test failure rather than a test error.
            throw new AssertionError(e);
        }
    }

    /** Waits for the next started activity, checks its class and builds it. */
    public static <T extends Activity> T next(Class<T> expected) {
        Intent[] intent = {null};
        assertTrue(expected.getSimpleName() + " started", until(() -> (intent[0] = nextIntent()) != null));
        // The message shows the class that was actually started.
        assertTrue(intent[0].getComponent().getClassName(), intent[0].getComponent().getClassName().equals(expected.getName()));
        return open(intent[0]);
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    public static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The visible views showing exactly this text, in layout order. */
    public static List<View> findAll(View root, String text) {
        List<View> out = new ArrayList<>();
        // A GONE or INVISIBLE view hides its whole subtree, matches included.
        if (root.getVisibility() != View.VISIBLE) return out;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(findAll(((ViewGroup) root).getChildAt(i), text));
        }
        return out;
    }

    public static boolean shows(View root, String text) {
        return !findAll(root, text).isEmpty();
    }

    /** Clicks the first view showing the text that is clickable itself or through a parent. */
    public static void click(View root, String text) {
        for (View v : findAll(root, text)) {
            while (!v.isClickable() && v != root && v.getParent() instanceof View) v = (View) v.getParent();
            if (v.isClickable()) {
                click(v);
                return;
            }
        }
        throw new AssertionError("no clickable \"" + text + "\"");
    }

    /** Presses a view as a user can: only one that is shown, on the top screen. */
    public static void click(View v) {
        assertTrue("pressed a view the user cannot see: " + v, v.isShown());
        Activity a = activity(v.getContext());
        // The top screen is the last opened activity not finishing or destroyed.
        Activity top = opened.stream().filter(o -> !o.isFinishing() && !o.isDestroyed()).reduce((x, y) -> y).orElse(null);
        // Views of activities built outside these helpers skip this check.
        assertTrue("pressed under another screen: " + v + " on " + a + " under " + top, !opened.contains(a) || a == top);
        // performClick is false when the view has no click listener.
        assertTrue(v.performClick());
        idle(100);
    }

    private static Activity activity(Context c) {
        // Unwraps wrapped contexts, as a dialog's view may have; null when no activity is found.
        return c instanceof Activity ? (Activity) c : c instanceof ContextWrapper ? activity(((ContextWrapper) c).getBaseContext()) : null;
    }

    /** Presses back as a user does. */
    public static void back(Activity activity) {
        activity.onBackPressed();
        idle(200);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The visible texts under a view, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) return out;
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    /** Clicks row `position` of a RecyclerView (scrolled into place first). */
    public static void clickItem(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle(100);
        // Throws a NullPointerException if the row is not laid out after the scroll.
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** The fragment on the pager's current page. */
    public static Fragment page(ViewPager pager) {
        PagerAdapter adapter = pager.getAdapter();
        return (Fragment) adapter.instantiateItem(pager, pager.getCurrentItem());
    }

    /** Subject 1's and 4's banks stored (the 科目四 page is visited for it). */
    public static List<QuestionData> bank(MainActivity main) {
        click(root(main), "科目四");
        click(root(main), "科目一");
        assertTrue("bank stored", until(() -> LitePal.where("subject = ?", "4").find(QuestionData.class).size() > 0
                && LitePal.where("subject = ?", "1").find(QuestionData.class).size() > 0));
        return LitePal.findAll(QuestionData.class);
    }

    /** The stored question a question page shows. */
    public static QuestionData shown(View page, List<QuestionData> bank) {
        String title = text(page, R.id.tv_answer_title);
        // endsWith, because the title may carry text before the question.
        for (QuestionData q : bank) if (title.endsWith(q.getQuestion())) return q;
        throw new AssertionError("not in the bank: " + title);
    }

    /** Answers the question on the page, rightly or not, by tapping its options. */
    public static QuestionData answer(View page, List<QuestionData> bank, boolean right) {
        QuestionData q = shown(page, bank);
        String pick = q.getAnswer();
        // A two-option question (type 2) flips A and B; otherwise the answer's letters are taken
        // out of ABCD and the first one left is used: "AC" leaves "BD", giving "B". An answer
        // using all four letters leaves "" and substring throws.
        if (!right) pick = q.getQuestionType() == 2 ? (pick.equals("A") ? "B" : "A") : "ABCD".replaceAll("[" + pick + "]", "").substring(0, 1);
        RecyclerView options = page.findViewById(R.id.rv_list);
        // Option letter to row index: 'C' - 'A' = 2.
        for (char c : pick.toCharArray()) clickItem(options, c - 'A');
        // Type 3 counts only after the confirm tap on tv_sure.
        if (q.getQuestionType() == 3) click(page.findViewById(R.id.tv_sure));
        return q;
    }
}
