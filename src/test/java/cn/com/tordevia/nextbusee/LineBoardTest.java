/*
 * Drives the line-board screens end to end under Robolectric, with the server clock set by each
 * test: a dispatcher login opens the monitoring screen, the company and line picker selects a
 * line, and the live board, its bus detail dialogs and its per-state badge lists are checked.
 * Every test begins in openMonitoring, which empties the shared company and line list and waits
 * until it is filled again. watch then picks a line and builds the board activity from the intent
 * the app queued. Polling with waitFor and runFor lets asynchronous answers and periodic refreshes
 * land before each assertion. startRegion listens on the default EventBus, so a list screen is
 * read only after its own answer arrives.
 */
package cn.com.tordevia.nextbusee;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cn.com.tordevia.nextbusee.activity.MonitoringViewActivity;
import cn.com.tordevia.nextbusee.activity.RegionActivity;
import cn.com.tordevia.nextbusee.activity.VirtualMapActivity;
import cn.com.tordevia.nextbusee.common.MessageEvent;
import cn.com.tordevia.nextbusee.utils.AppUtil;
import cn.com.tordevia.nextbusee.utils.PreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Monitoring tile -> line picker -> live line diagram -> bus details -> buses by state. */
@RunWith(RobolectricTestRunner.class)
public class LineBoardTest extends AppTestSupport {

    /** 08:15: B2路 (the picker's default) and 1路 each show their own stops and buses; taps show a bus's details. */
    @Test
    public void twoLinesShowTheirOwnStopsBusesAndBusDetails() throws Exception {
        MonitoringViewActivity monitor = openMonitoring("2024-05-15 08:15:00");
        // A 1000 ms refresh period keeps the periodic board refresh short enough for the later
        // wait for a moved bus to see a new poll.
        PreferencesUtils.putInt(monitor, "SP_SPEED", 1000);
        click(monitor.findViewById(R.id.busline_watchBtn));
        // Watching before any line is picked only shows a toast, so no activity intent may be
        // queued afterwards.
        assertEquals("请选择公司和线路", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // the picker opens on the second company and its line
        ActivityController<VirtualMapActivity> b2 = watch(monitor, 0, 0);
        VirtualMapActivity board = b2.get();
        assertEquals("郑州公交第二运营公司 B2路", text(board, R.id.virtual_title_tv));
        assertEquals("花园路北环", text(board, R.id.upstartname_tv));
        assertEquals("南三环城东路", text(board, R.id.upendname_tv));
        assertTrue(text(board, R.id.uptime_tv).startsWith("上行：05:45 - "));
        assertEquals(View.VISIBLE, board.findViewById(R.id.portrait_ly).getVisibility());
        assertEquals(View.GONE, board.findViewById(R.id.nodate_ly).getVisibility());

        // first run: the guide covers the board until "我知道了"
        View known = find(board.getWindow().getDecorView(), View.class, "我知道了");
        // Dismissing the guide stores the HAS_KNOW flag, so later boards in the same run do not
        // show it again.
        known.performClick();
        assertTrue(PreferencesUtils.getBoolean(board, AppUtil.HAS_KNOW));
        assertEquals(null, find(board.getWindow().getDecorView(), View.class, "我知道了"));

        // The first rotate goes to landscape, where the horizontal diagram with its stop and bus
        // views is drawn.
        rotate(b2);
        ViewGroup up = board.findViewById(R.id.bv_up);
        List<View> stops = byClass(up, "BusStopUpView");
        assertEquals(10, stops.size());
        // Tapping the seventh up stop shows that stop's name as a toast.
        click(stops.get(6));
        assertEquals("紫荆山南", ShadowToast.getTextOfLatestToast());
        assertEquals(1, byClass(up, "BusView").size());
        assertEquals(1, byClass(board.findViewById(R.id.bv_down), "BusView").size());

        View bus = byClass(up, "BusView").get(0);
        Dialog details = tapBus(bus);
        assertEquals("5202", text(details, R.id.carcodeTv));
        assertFalse(text(details, R.id.drivernameTv).equals("无"));
        assertTrue(text(details, R.id.speedTv).matches("\\d+km/h"));
        assertEquals("正常", text(details, R.id.statuTv));
        // The single up bus has no bus ahead of it, so both of its "before" fields show the empty
        // markers.
        assertEquals("无", text(details, R.id.beforecarTv));
        assertEquals("--", text(details, R.id.distancebeforeTv));
        // The distance to the start stop is either whole metres or kilometres with two decimals,
        // for example 850m or 1.25km.
        assertTrue(text(details, R.id.startstationTv).matches("\\d+m|\\d+\\.\\d\\dkm"));

        // refreshed every SP_SPEED ms: five minutes on, the bus has moved along the line
        int x = left(bus);
        setServerClock("2024-05-15 08:20:00");
        // With the server clock five minutes later, the next periodic refresh puts the one up bus
        // at a different margin.
        waitFor(moved(up, x));

        // the rotate button brings the portrait board back
        rotate(b2);
        assertEquals(View.VISIBLE, board.findViewById(R.id.portrait_ly).getVisibility());
        assertEquals(View.GONE, board.findViewById(R.id.hscroll_view).getVisibility());
        // The first board is torn down before the next watch, so only one board is live.
        b2.pause().stop().destroy();

        // the other company's first line
        ActivityController<VirtualMapActivity> one = watch(monitor, -1, -1);
        board = one.get();
        assertEquals("郑州公交第一运营公司 1路", text(board, R.id.virtual_title_tv));
        assertEquals("郑州火车站", text(board, R.id.upstartname_tv));
        assertEquals("郑州东站", text(board, R.id.upendname_tv));
        rotate(one);
        assertEquals(10, byClass(board.findViewById(R.id.bv_down), "BusStopViewDown").size());
        List<View> down = byClass(board.findViewById(R.id.bv_down), "BusView");
        assertEquals(2, down.size());
        // The dialogs come back in view order, which need not match fleet order, so the next lines
        // sort them by fleet number.
        Dialog a = tapBus(down.get(0));
        Dialog b = tapBus(down.get(1));
        // the two down buses are each other's neighbours: 3101 ahead, 3103 behind it
        Dialog ahead = text(a, R.id.carcodeTv).equals("3101") ? a : b;
        Dialog behind = ahead == a ? b : a;
        assertEquals("3103", text(behind, R.id.carcodeTv));
        assertEquals("无", text(ahead, R.id.beforecarTv));
        assertEquals("3103", text(ahead, R.id.aftercarTv));
        assertEquals("3101", text(behind, R.id.beforecarTv));
        assertEquals("无", text(behind, R.id.aftercarTv));
        // The gap between the two buses is one distance seen from either side, so both dialogs
        // must print the same string.
        assertEquals(text(ahead, R.id.distanceafterTv), text(behind, R.id.distancebeforeTv));
        assertTrue(text(ahead, R.id.distanceafterTv).matches("\\d+m|\\d+\\.\\d\\dkm"));
    }

    /** Each badge's count is the number of buses its list shows (1路 and B2路 at 08:15). */
    @Test
    public void eachBadgeListsTheBusesItCounts() throws Exception {
        MonitoringViewActivity monitor = openMonitoring("2024-05-15 08:15:00");
        VirtualMapActivity b2 = watch(monitor, 0, 0).get();
        // listed opens the badge's list screen, checks the fleet number in the first row and
        // returns the row count.
        assertEquals(1, listed(b2, R.id.recentcar_fl, "5203"));
        assertEquals(1, listed(b2, R.id.stopcar_fl, "5204"));
        // A null expected first row skips the row check, which an empty list could not pass.
        assertEquals(0, listed(b2, R.id.repair_fl, null));
        assertEquals("1辆", badge(b2, R.id.rentcar_tv));
        // A badge with nothing to count hides its text, so badge returns null rather than a zero
        // count.
        assertEquals(null, badge(b2, R.id.repaircar_tv));
        VirtualMapActivity one = watch(monitor, -1, -1).get();
        assertEquals("1辆", badge(one, R.id.repaircar_tv));
        assertEquals(1, listed(one, R.id.repair_fl, "3104"));
        assertEquals(0, listed(one, R.id.oil_fl, null));
    }

    /** 05:20: B2路 has no running bus: the board says so, the waiting badge lists the buses at each terminal. */
    @Test
    public void lineWithoutRunningBuses() throws Exception {
        MonitoringViewActivity monitor = openMonitoring("2024-05-15 05:20:00");
        VirtualMapActivity board = watch(monitor, 0, 0).get();
        assertEquals(View.VISIBLE, board.findViewById(R.id.nodate_ly).getVisibility());
        assertEquals("该线路暂无车辆运行", text(board, R.id.nodate_tv));
        assertEquals("2辆", badge(board, R.id.waiting_tv));

        // The waiting badge opens the list screen split into up and down, one column per
        // direction.
        board.findViewById(R.id.waiting_fl).performClick();
        runFor(100);
        RegionActivity waiting = startRegion().get();
        RecyclerView rv = waiting.findViewById(R.id.wating_rv);
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.upordown_linear).getVisibility());
        // two columns: up (5201) and down (5202)
        assertEquals(2, rv.getAdapter().getItemCount());
        assertTrue(rowText(rv, 0).contains("5201"));
        assertTrue(rowText(rv, 1).contains("5202"));

        // the clock moves on: tapping the notice asks again and the buses are out
        setServerClock("2024-05-15 08:15:00");
        // The list screen is finished so the board is back in front before its notice is tapped.
        waiting.finish();
        board.findViewById(R.id.nodate_ly).performClick();
        // Tapping the notice asks the server again; with buses now running the notice hides and
        // the waiting badge empties.
        waitFor(visibility(board, R.id.nodate_ly, View.GONE));
        assertEquals(null, badge(board, R.id.waiting_tv));
    }

    // ---- helpers ----

    private MonitoringViewActivity openMonitoring(String now) throws Exception {
        // The clock is set before login, so every server answer in the test uses it.
        setServerClock(now);
        // The company and line list is static and outlives each test, so it is emptied first;
        // otherwise the wait below would pass on the previous test's data.
        AppUtil.company_line_list.clear();
        // The monitoring tile queues the monitoring activity, and start builds it from that queued
        // intent.
        loginAs("zhangwei", "123456").findViewById(R.id.monitorRla).performClick();
        runFor(100);
        MonitoringViewActivity monitor = start(MonitoringViewActivity.class).get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppUtil.company_line_list.size() > 0;
            }
        });
        runFor(500);
        return monitor;
    }

    /** Company and line picker: taps the rows this many rows from the selected ones, then "watch". */
    private ActivityController<VirtualMapActivity> watch(MonitoringViewActivity monitor, int companyRows, int lineRows)
            throws Exception {
        // A zero offset keeps the current row, so watch(monitor, 0, 0) confirms the picker's
        // default company and line.
        click(monitor.findViewById(R.id.companyRla));
        Dialog picker = ShadowDialog.getLatestDialog();
        tapRow(picker.findViewById(R.id.province), companyRows);
        tapRow(picker.findViewById(R.id.city), lineRows);
        // Tapping this layout confirms the picker's choice.
        picker.findViewById(R.id.addressdialog_linearlayout).performClick();
        runFor(100);
        click(monitor.findViewById(R.id.busline_watchBtn));
        // start checks that the queued intent targets the board and applies the manifest
        // orientation before setup.
        final ActivityController<VirtualMapActivity> c = start(VirtualMapActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the portrait board drawn, or the notice that there is nothing to draw
                ViewGroup board = (ViewGroup) ((ViewGroup) c.get().findViewById(R.id.portrait_up)).getChildAt(0);
                // The board is looked up again on every poll because it fills asynchronously after
                // the activity starts.
                return board.getChildCount() > 0 || c.get().findViewById(R.id.nodate_ly).getVisibility() == View.VISIBLE;
            }
        });
        runFor(500);
        return c;
    }

    /** The rotate button; the test plays the device turning to the requested orientation. */
    private static void rotate(ActivityController<VirtualMapActivity> c) throws Exception {
        // The button only changes the requested orientation; Robolectric does not turn the device,
        // so the test reads the request, sets matching qualifiers and pushes a configuration
        // change.
        click(c.get().findViewById(R.id.btn_turn));
        runFor(600);
        boolean land = c.get().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
        c.configurationChange();
        final ViewGroup up = c.get().findViewById(R.id.bv_up);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only landscape draws stop views into bv_up; in portrait the wait passes at once.
                return !land || byClass(up, "BusStopUpView").size() > 0;
            }
        });
        runFor(500);
    }

    private static Dialog tapBus(View bus) throws Exception {
        // The previous latest dialog is kept so the wait can tell, by identity, when the tap has
        // opened a new one.
        final Dialog before = ShadowDialog.getLatestDialog();
        click(bus);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != before;
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Taps a badge; returns how many buses its list shows (and checks the first one). */
    private int listed(VirtualMapActivity board, int badge, String first) throws Exception {
        board.findViewById(badge).performClick();
        runFor(100);
        ActivityController<RegionActivity> c = startRegion();
        RecyclerView rv = c.get().findViewById(R.id.wating_rv);
        // A list screen without an adapter counts as zero rows, which is how empty badges report.
        int n = rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
        if (first != null) {
            assertTrue(rowText(rv, 0).contains(first));
        }
        // Each list screen is destroyed before returning, so the next badge's list starts on a
        // fresh screen.
        c.pause().stop().destroy();
        return n;
    }

    private static Callable<Boolean> moved(final ViewGroup board, final int x) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<View> buses = byClass(board, "BusView");
                // Exactly one up bus must be shown, at a margin other than the recorded one; a
                // second bus appearing keeps the wait going.
                return buses.size() == 1 && left(buses.get(0)) != x;
            }
        };
    }

    private static int left(View v) {
        // Buses are placed by left margin, so their layout params must be margin params or this
        // cast fails.
        return ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).leftMargin;
    }

    private static String badge(Activity a, int id) {
        cn.bingoogolapple.badgeview.BGABadgeTextView v = a.findViewById(id);
        // isShowBadge decides between the text and null, so a hidden badge with leftover text
        // still reads as null.
        return v.isShowBadge() ? v.getBadgeViewHelper().getBadgeText() : null;
    }

    private <T extends Activity> ActivityController<T> start(Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each start call must match
        // exactly one launch, in order.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("started " + intent, intent != null && intent.getComponent().getClassName().equals(type.getName()));
        ActivityController<T> c = closeAfter(Robolectric.buildActivity(type, intent));
        try {
            // as Android applies the manifest's screenOrientation at launch
            ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), type), 0);
            c.get().setRequestedOrientation(info.screenOrientation);
        } catch (Exception e) {
            // An activity missing from the manifest fails the test as an assertion error.
            throw new AssertionError(e);
        }
        // setup runs the activity through create, start and resume.
        return c.setup();
    }

    /** Starts the badge's list and waits for the server's answer: another screen's event may show the empty view first. */
    private ActivityController<RegionActivity> startRegion() throws Exception {
        final RegionAnswer answer = new RegionAnswer();
        // The listener is registered before the screen starts, so a region event posted during
        // creation is not missed; the finally block unregisters it even when the wait fails.
        EventBus.getDefault().register(answer);
        try {
            ActivityController<RegionActivity> c = start(RegionActivity.class);
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return answer.answered;
                }
            });
            return c;
        } finally {
            EventBus.getDefault().unregister(answer);
        }
    }

    /** EventBus calls only public classes' methods. */
    public static class RegionAnswer {
        boolean answered;

        @Subscribe
        public void onEvent(MessageEvent event) {
            // The |= keeps answered true once any region message has arrived; other messages leave
            // it unchanged.
            answered |= "region".equals(event.getMessage());
        }
    }

    private static Callable<Boolean> visibility(final Activity a, final int id, final int visibility) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.findViewById(id).getVisibility() == visibility;
            }
        };
    }

    private static String rowText(RecyclerView rv, int position) {
        // The list is measured and laid out at a fixed 480x800 so view holders exist; without a
        // layout pass findViewHolderForAdapterPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return allText(rv.findViewHolderForAdapterPosition(position).itemView);
    }

    private static String allText(View v) {
        if (v instanceof TextView) {
            // Invisible or gone text views add an empty string, so contains checks only match text
            // the user can see.
            return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : "";
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // The separating space keeps the texts of neighbouring views from running
                // together.
                sb.append(allText(((ViewGroup) v).getChildAt(i))).append(' ');
            }
        }
        return sb.toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static List<View> byClass(View v, String simpleName) {
        List<View> out = new ArrayList<>();
        // Views are matched by simple class name, so the app's custom view classes need not be
        // imported; children of a match are searched as well.
        if (v.getClass().getSimpleName().equals(simpleName)) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(byClass(((ViewGroup) v).getChildAt(i), simpleName));
            }
        }
        return out;
    }
}
