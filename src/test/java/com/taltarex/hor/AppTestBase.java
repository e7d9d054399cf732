package com.taltarex.hor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.taltarex.hor.activity.HomeActivity;
import com.taltarex.hor.activity.OwnerHallProductActivity;
import com.taltarex.hor.activity.ProductActivity;
import com.taltarex.hor.config.GlobalAPI;
import com.taltarex.hor.config.HttpApi;
import com.taltarex.hor.config.PreferenceUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Supplier;

import backend.BackendServer;
import backend.Data;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared set-up: one in-process backend stand-in, and the moves a user makes on a screen. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static BackendServer server;
    /** The app's AsyncTasks of this test that have not finished yet. */
    private static AtomicInteger fetches;
    private static List<Runnable> held;

    @Before
    public void startServer() {
        if (server == null) {
            server = BackendServer.start(0);
        }
        GlobalAPI.base_url = server.getBaseUrl();
        held = null;
        // A fresh counter for each test. The executor below captures this local rather than the
        // static field, so a task left over from an earlier test decrements that test's counter,
        // not the one settle() reads now.
        AtomicInteger running = new AtomicInteger();
        fetches = running;
        // Every AsyncTask the app executes passes through here. It is counted at submit time, so a
        // task still waiting in held counts as unfinished, and settle() cannot finish until
        // releaseTasks() runs it.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            running.incrementAndGet();
            Runnable work = () -> {
                try {
                    task.run();
                } finally {
                    running.decrementAndGet();
                }
            };
            if (held != null) {
                held.add(work);
            } else {
                // SERIAL_EXECUTOR runs the tasks on a background thread one at a time, in the
                // order the app submitted them.
                AsyncTask.SERIAL_EXECUTOR.execute(work);
            }
        });
    }

    /** Keeps the app's background work waiting, as a slow network does, until releaseTasks(). */
    protected static void holdTasks() {
        held = new ArrayList<>();
    }

    protected static void releaseTasks() {
        List<Runnable> waiting = held;
        // Cleared before running the waiting tasks, so tasks that they start themselves run at
        // once instead of queuing in a list nobody releases. Calling this without holdTasks()
        // first throws a NullPointerException on the forEach below.
        held = null;
        waiting.forEach(AsyncTask.SERIAL_EXECUTOR::execute);
        settle();
    }

    /** Sends while the app's work is held, leaves the page before the reply and checks that no dialog stays. */
    protected static void leaveWhileSending(ActivityController<? extends Activity> page, Runnable send) {
        holdTasks();
        send.run();
        // Lets the click's posted work run so the progress dialog is showing before it is
        // captured.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        page.pause().stop().destroy();
        assertFalse(progress.isShowing());
        releaseTasks();
        // A dialog shown by the reply after the page was destroyed would fail this check.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Closes a screen while its first load still runs; its dialog must go with it. Then lets the load finish. */
    protected static <T extends Activity> T leaveWhileLoading(Class<T> screen, Intent intent) {
        holdTasks();
        // Tasks are held before setup(), so the first load cannot finish while the screen is being
        // created.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        controller.pause().stop().destroy();
        assertFalse(screen.getSimpleName() + "'s dialog outlives it", loading.isShowing());
        releaseTasks();
        // Returns the destroyed screen so the caller can check nothing from the late load reached
        // it.
        return controller.get();
    }

    /** A verified account made through the app's own sign-up and verification calls; its mobile is unique. */
    protected static Data.User newAccount(int userType) {
        // Each sign-up adds one user, and 7919 times that count outgrows any remainder below 7919,
        // so mobiles only increase. For example, 10 users and a remainder of 100 give 7000079290,
        // ten digits.
        String mobile = String.valueOf(7000000000L + server.data.users.size() * 7919L + System.nanoTime() % 7919);
        String email = "u" + mobile + "@halls.test";
        HttpApi.postSignUp(email, "secret1", "Test " + mobile, "1 Test Street", 1, 1, "560001", mobile, "", userType);
        Data.User user = server.data.userByEmail(email);
        // The OTPs are read from the backend's own record of the user, since the sign-up result is
        // not used.
        HttpApi.accountverify(email, user.mobile_otp, user.email_otp);
        return user;
    }

    /** The session LoginActivity keeps for a logged-in account. */
    protected static void logIn(Data.User user) {
        // Writes the preferences directly, so no login request is made.
        Context context = RuntimeEnvironment.getApplication();
        PreferenceUtil.putHallUserId(context, user.hall_user_id);
        PreferenceUtil.putUserType(context, user.user_type);
        PreferenceUtil.putEmailId(context, user.email);
        PreferenceUtil.putPassword(context, user.password);
        PreferenceUtil.putName(context, user.name);
        PreferenceUtil.putMobile(context, user.mobile);
    }

    /** Runs the main looper until the condition holds, while background tasks run on their threads. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so a condition that holds on the last pass still
            // passes.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                // Gives the background threads time to run between passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until every task the screens started has finished and nothing is left to run. */
    protected static void settle() {
        waitFor("the screens' tasks", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // A zero count alone is not enough, since onPostExecute still has to be posted and run
            // on the looper. idleFor also moves the paused clock 100 ms so delayed posts run.
            return fetches.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
        });
    }

    /** Picks a spinner entry by its text, as a tap does, once the fetches that fill the spinner have finished. */
    protected static void pick(Activity screen, int id, String item) {
        // The spinner may still be filling; selecting before its fetches end would find the entry
        // missing.
        settle();
        select(screen, id, item);
        // Waits for the fetches the selection itself starts.
        settle();
    }

    /** Picks a spinner entry by its text from the entries it shows now, as a tap does. */
    protected static void select(Activity screen, int id, String item) {
        Spinner spinner = screen.findViewById(id);
        int at = -1;
        // Stops at the first match. A null adapter or a missing entry leaves at = -1 and fails the
        // assertion.
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount() && at < 0; i++) {
            // Compares with equals, so the adapter's items must be Strings equal to the given
            // text.
            at = item.equals(spinner.getAdapter().getItem(i)) ? i : -1;
        }
        assertTrue(item + " listed", at >= 0);
        // The selection listener is delivered through the looper, hence the idle that follows.
        spinner.setSelection(at, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Makes a request through the app, then the moves while the backend holds its answer back, as a
     * slow network does; the backend answers once the moves are done.
     */
    protected static <T> T whileAnswerPending(Supplier<T> request, Consumer<T> moves) {
        // Holding server.data's monitor is what keeps the answer back. The wait below only ends
        // once a thread inside BackendServer.handle is BLOCKED, waiting for a monitor, and the
        // answer goes out when this block exits after the moves.
        synchronized (server.data) {
            T made = request.get();
            waitFor("a request the backend holds", () -> Thread.getAllStackTraces().entrySet().stream().anyMatch(
                    t -> t.getKey().getState() == Thread.State.BLOCKED && Arrays.toString(t.getValue()).contains("BackendServer.handle")));
            moves.accept(made);
            return made;
        }
    }

    protected static void pickDrawer(Activity screen, String title) {
        ((DrawerLayout) screen.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        assertTrue(findText(screen.findViewById(R.id.navigation), title).performClick());
    }

    /** Taps a hall page's tab by its title and waits until it is selected. */
    protected static void openTab(Activity page, String title) {
        // Any page that is neither of these two classes is taken to use the all-halls tab bar.
        View bar = page.findViewById(page instanceof ProductActivity ? R.id.tabs_product
                : page instanceof OwnerHallProductActivity ? R.id.tabs_ownerhallproduct : R.id.tabs_allhallproduct);
        assertTrue(findText(bar, title).performClick());
        // Selection may follow the click later, so it is polled rather than asserted at once.
        waitFor(title, () -> findText(bar, title).isSelected());
    }

    /** How many java.util.Timer threads are running, e.g. the photo sliders'. */
    protected static long timers() {
        // Counts only threads with java.util.Timer's default names. Threads left by earlier tests
        // are included, so callers compare against a count taken before.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    /** The content of the popup window shown last, or null. */
    protected static View popup() {
        PopupWindow latest = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return latest == null ? null : latest.getContentView();
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent());
    }

    /** Starts the app as its launcher does and returns the home screen it opens. */
    protected static HomeActivity launchHome() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.taltarex.hor");
        // The launcher activity is read from the manifest, so the test follows whichever screen
        // the app declares.
        Activity splash = start(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        HomeActivity home = follow(splash, HomeActivity.class);
        waitFor("top halls", () -> ((ViewGroup) home.findViewById(R.id.listPriceOffers)).getChildCount() > 0);
        return home;
    }

    /** Waits for the screen to start the given activity and returns that intent. */
    protected static Intent started(Activity from, Class<?> screen) {
        Intent[] found = new Intent[1];
        waitFor(screen.getSimpleName(), () -> {
            // getNextStartedActivity consumes the queue. Intents for other screens, or with no
            // component, are skipped here and lost, so a later started() call will not find them.
            Intent next = shadowOf(from).getNextStartedActivity();
            while (next != null && (next.getComponent() == null
                    || !next.getComponent().getClassName().equals(screen.getName()))) {
                next = shadowOf(from).getNextStartedActivity();
            }
            found[0] = next;
            return next != null;
        });
        return found[0];
    }

    /** Opens the next screen as the system would, from the intent the current one started. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // The captured intent is reused, so its extras reach the new screen.
        return start(screen, started(from, screen));
    }

    /** The first shown view under root whose text contains the given text, or null. */
    protected static TextView findText(View root, String text) {
        // Hidden views are skipped and the match is by substring, so callers need text that only
        // the wanted view contains.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void waitForText(Activity screen, String text) {
        waitFor("text " + text, () -> findText(screen.getWindow().getDecorView(), text) != null);
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static void click(Activity screen, int id) {
        // Runs pending UI updates first. The assertion fails when the view has no click listener.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.findViewById(id).performClick());
    }

    /** Taps a row as a finger does: a down and an up at its centre, dispatched to the list. */
    protected static void tapRow(ViewGroup list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt counts laid-out rows, not adapter positions, so only rows on screen can be
        // tapped.
        View row = list.getChildAt(position);
        // Left and top are relative to the list, which is what the list's dispatchTouchEvent
        // expects.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down, well under the long-press delay, so the list sees a
        // tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
