package cn.com.tordevia.nextbusee;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cn.com.tordevia.nextbusee.activity.MainActivityNew;
import cn.com.tordevia.nextbusee.activity.SetActivity;
import cn.com.tordevia.nextbusee.utils.PreferencesUtils;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stub server and drives the paused main looper while the app waits for its answers; the helpers the test
 * classes share (clicks, the server's clock, screens closed after the test, drawn frames, dates, texts).
 */
public abstract class AppTestSupport {

    /** Screens to destroy after the test: their ActivityControllers, or the activities themselves. */
    private final List<Object> opened = new ArrayList<>();

    /** Starts the stub server where the app's server_address setting points (once per JVM). */
    @Before
    public void startServer() throws Exception {
        Uri address = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_address));
        StubServer.start(address.getHost(), address.getPort());
    }

    /** DoubleClickUtil drops a click within 500 ms of wall-clock time of the last: let the last test's click age. */
    @Before
    public void letLastClickAge() throws InterruptedException {
        letClickGuardPass();
    }

    /** Destroys the screens the test opened, last first (EventBus registrations and timers must not outlive it). */
    @After
    public void closeOpened() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            Object o = opened.get(i);
            if (o instanceof ActivityController) {
                close((ActivityController<?>) o);
            } else if (!((Activity) o).isDestroyed()) {
                InstrumentationRegistry.getInstrumentation().callActivityOnPause((Activity) o);
                InstrumentationRegistry.getInstrumentation().callActivityOnDestroy((Activity) o);
            }
        }
        opened.clear();
    }

    /** Frees the stub server's clock after the test. */
    @After
    public void freeServerClock() {
        System.clearProperty("stubserver.now");
    }

    // ---- log-in and screens ----

    /** First run done and the account saved: the launcher logs in by itself and opens the home screen. */
    public static MainActivityNew loginAs(String user, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferencesUtils.putString(app, "isFirstIn", "1");
        PreferencesUtils.putString(app, "USERNAME", user);
        PreferencesUtils.putString(app, "PASSWORD", password);
        launch();
        runFor(2000);
        waitForStart();
        return next(MainActivityNew.class);
    }

    /** The settings screen, opened from the home screen's tile. */
    public static SetActivity openSettings(MainActivityNew home) throws Exception {
        click(home.findViewById(R.id.settingRla));
        return next(SetActivity.class);
    }

    /** Starts the manifest's launcher activity as Android would. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(intent, 0).get(0);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        return Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** Starts the activity that the last one started, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(type.getName()));
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** As {@link #next}, keeping the screen to be destroyed after the test. */
    protected <T extends Activity> T open(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(type.getName()));
        return closeAfter(Robolectric.buildActivity(type, intent).setup()).get();
    }

    /** Keeps the screen to be destroyed after the test. */
    protected <T extends Activity> T closeAfter(T activity) {
        opened.add(activity);
        return activity;
    }

    /** Keeps the screen's controller to destroy it after the test. */
    protected <T extends Activity> ActivityController<T> closeAfter(ActivityController<T> controller) {
        opened.add(controller);
        return controller;
    }

    /** The screen opened last and not closed yet (null when none). */
    protected Activity lastOpened() {
        if (opened.isEmpty()) {
            return null;
        }
        Object o = opened.get(opened.size() - 1);
        return o instanceof ActivityController ? (Activity) ((ActivityController<?>) o).get() : (Activity) o;
    }

    /** Destroys a screen kept by {@link #open} now. */
    protected void close(Activity activity) {
        for (Object o : opened) {
            if (o instanceof ActivityController && ((ActivityController<?>) o).get() == activity) {
                close((ActivityController<?>) o);
                opened.remove(o);
                return;
            }
        }
    }

    /** Pauses, stops and destroys the screen, unless it is destroyed already. */
    protected static void close(ActivityController<?> controller) {
        if (!controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    // ---- the main looper ----

    /** Runs the main looper until the condition holds (the server answers on okhttp's threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Waits until some screen has started another (the started one not taken yet). */
    public static void waitForStart() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
    }

    /** Lets the main looper run for the given time, as the device clock would. */
    public static void runFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Draws the view once, as a display frame would: drawers and picker wheels only move on while drawn. */
    public static void draw(View v) {
        v.draw(new Canvas(Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()),
                Bitmap.Config.ARGB_8888)));
    }

    /** Runs the main looper frame by frame (16 ms each), drawing the view after each frame. */
    public static void runFrames(View v, int frames) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()),
                Bitmap.Config.ARGB_8888));
        for (int i = 0; i < frames; i++) {
            runFor(16);
            v.draw(canvas);
        }
    }

    // ---- the server's clock ----

    /** Fixes the stub server's clock ("yyyy-MM-dd HH:mm:ss") until the end of the test. */
    public static void setServerClock(String dateTime) {
        System.setProperty("stubserver.now", dateTime);
    }

    /** Fixes the stub server's clock at this time ("HH:mm:ss") of the device's day until the end of the test. */
    public static void setServerClockToday(String time) {
        setServerClock(LocalDate.now() + " " + time);
    }

    // ---- a user's input ----

    /** Waits out DoubleClickUtil's guard: it drops a click within 500 ms of wall-clock time of the last one. */
    public static void letClickGuardPass() throws InterruptedException {
        Thread.sleep(520);
    }

    /** A user's click: past the double-click guard, handled by the view, then the main looper runs 100 ms. */
    public static void click(View v) throws InterruptedException {
        click(v, 100);
    }

    /** As {@link #click}, then lets the screen settle for 600 ms (dialogs, new screens, their first answers). */
    public static void clickAndSettle(View v) throws InterruptedException {
        click(v, 600);
    }

    private static void click(View v, long runMillis) throws InterruptedException {
        letClickGuardPass();
        assertTrue("click not handled", v.performClick());
        runFor(runMillis);
    }

    /** A finger's tap at (x, y) of the view: down, and up 50 ms later. */
    public static void touch(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps a picker wheel's row (rows from the chosen one; 0 taps none) and lets it settle, drawing frames. */
    public static void tapRow(View wheel, int rows) {
        if (rows == 0) {
            return;
        }
        float y = wheel.getHeight() / 2f + rows * 40 * wheel.getResources().getDisplayMetrics().density;
        touch(wheel, wheel.getWidth() / 2f, y);
        runFrames(wheel.getRootView(), 40);
    }

    /** Opens the screen's betterpickers calendar from the field, taps the day and presses Done. */
    public static void pickDate(FragmentActivity a, int field, LocalDate day) throws InterruptedException {
        click(a.findViewById(field));
        CalendarDatePickerDialogFragment picker = (CalendarDatePickerDialogFragment)
                a.getSupportFragmentManager().findFragmentByTag("Material Calendar Example");
        picker.onDayOfMonthSelected(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getView().findViewById(com.codetroopers.betterpickers.R.id.done_button).performClick();
        runFor(100);
    }

    // ---- what the screen shows ----

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first view under v (itself included) of the type that shows the text (any, when null), or null. */
    public static <T extends View> T find(View v, Class<T> type, String text) {
        if (type.isInstance(v) && (text == null
                || v instanceof TextView && text.equals(((TextView) v).getText().toString()))) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Holds once the latest toast shows the text. */
    public static Callable<Boolean> toastIs(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }
}
