/*
 * Runs the driver screens end to end under Robolectric against the stub server. Each test logs in,
 * opens a screen from a home tile or starts it directly, then waits on RecyclerViews, dialogs,
 * toasts or button states until the server's answers are drawn. The server clock is pinned to noon
 * of the device's day before each test, so the relative dates the tests pick (TODAY plus or minus
 * some days) line up with the data set's days. The static helpers at the end lay a RecyclerView
 * out on a fixed viewport so its rows can be read, and turn view states into conditions for
 * waitFor.
 */
package cn.com.tordevia.nextbusee;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.concurrent.Callable;

import cn.com.tordevia.nextbusee.activity.MainActivityNew;
import cn.com.tordevia.nextbusee.activity.VehicleScheduleActivity;
import cn.com.tordevia.nextbusee.activity.VehicleScheduleDetailActivity;
import cn.com.tordevia.nextbusee.activity.WorkFinishActivity;
import cn.com.tordevia.nextbusee.activity.WorkUnCompletionActivity;
import cn.com.tordevia.nextbusee.activity.WorkplanActivity;
import cn.com.tordevia.nextbusee.view.picker.ScrollerNumberPicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Work plan, completed and missed trips (drivers), vehicle schedules. */
@RunWith(RobolectricTestRunner.class)
public class DriverTest extends AppTestSupport {

    /**
     * Evaluated once, when the class loads; fixClock and every date the tests pick or compare are
     * derived from it.
     */
    private static final LocalDate TODAY = LocalDate.now();

    /** The server's clock at noon of the device's day: the data set's days are relative to it. */
    @Before
    public void fixClock() {
        // LocalDate's toString gives the ISO year-month-day form, which is also the form the
        // screens' date fields are compared against below.
        setServerClock(TODAY + " 12:00:00");
    }

    @Test
    public void driverSeesHisDayPlanAndTheBusLocation() throws Exception {
        // A driver login leaves the report-form tile hidden on the home screen.
        MainActivityNew home = loginAs("S0101", "123456");
        assertEquals(View.GONE, home.findViewById(R.id.reportFormRla).getVisibility());
        click(home.findViewById(R.id.workplanRla));
        WorkplanActivity plan = next(WorkplanActivity.class);
        RecyclerView rows = plan.findViewById(R.id.workplan_rv);
        // The plan arrives asynchronously, so reading the adapter before this wait could find it
        // null or empty.
        waitForRows(rows);
        assertEquals("1路", text(plan, R.id.linename_Tv));
        assertEquals(TODAY.toString(), text(plan, R.id.datatime_Tv));
        // 李建国 drives bus 1010101 on its first eleven trips, starting up from 郑州火车站
        assertEquals(11, rows.getAdapter().getItemCount());
        // row() measures and lays the list out before looking a position up, so rows are bound
        // even when no frame has been drawn.
        View first = row(rows, 0);
        assertEquals("豫A·6B201", text(first, R.id.re_busPlateCode));
        assertEquals("郑州火车站", text(first, R.id.re_busstopname));
        assertTrue(text(first, R.id.startplan_Tv).startsWith(TODAY + " 05:30"));
        assertTrue(text(first, R.id.actualplan_Tv).startsWith(TODAY.toString()));
        // scrolled into a reused row, his last trip (not yet run at noon) shows no departure of its own
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        // A 600 px viewport holds only a few rows, so 20 scrolls of 200 px (4000 px in all) push
        // early rows off the top and their holders are reused for later positions.
        rows.layout(0, 0, 1080, 600);
        for (int i = 0; i < 20; i++) {
            rows.scrollBy(0, 200);
        }
        // Position 10 is the eleventh and last trip; bound into a reused holder, it shows whether
        // the actual-departure field is cleared or keeps an earlier trip's value.
        View last = rows.getLayoutManager().findViewByPosition(10);
        // badge() compares the resource id the background was created from, not drawable
        // instances.
        assertEquals(R.drawable.workplannostart_bg, badge(last));
        assertEquals("", text(last, R.id.actualplan_Tv));

        // three days ago his third trip was cancelled: still planned, never departed
        pickDate(plan, R.id.toolbar_right_btn, TODAY.minusDays(3));
        waitForRows(rows);
        assertEquals(TODAY.minusDays(3).toString(), text(plan, R.id.datatime_Tv));
        assertTrue(text(row(rows, 0), R.id.startplan_Tv).startsWith(TODAY.minusDays(3).toString()));
        // Index 2 is the third trip, the cancelled one: it has an empty actual time and the
        // not-started badge.
        assertEquals("", text(row(rows, 2), R.id.actualplan_Tv));
        assertEquals(R.drawable.workplannostart_bg, badge(row(rows, 2)));
        int departed = badge(row(rows, 0));
        // The first trip did depart, and any of the three departed badges is accepted, so the
        // check does not depend on which one is picked.
        assertTrue(departed == R.drawable.workplanright || departed == R.drawable.workplanbefore
                || departed == R.drawable.workplanafter);

        // no plan beyond tomorrow: the empty view
        pickDate(plan, R.id.toolbar_right_btn, TODAY.plusDays(3));
        // Three days ahead has no plan: the list is hidden, and the stub's id no longer resolving
        // shows the ViewStub has been replaced by its inflated empty view.
        waitForGone(rows);
        assertNull(plan.findViewById(R.id.no_data_viewstub));
        plan.finish();
    }

    @Test
    public void driverSeesHerFinishedAndMissedTrips() throws Exception {
        MainActivityNew home = loginAs("S0302", "123456");
        click(home.findViewById(R.id.workfinishRla));
        WorkFinishActivity finish = next(WorkFinishActivity.class);
        // Until a date range has been answered with data, the button to the missed trips stays
        // disabled.
        assertFalse(finish.findViewById(R.id.button).isEnabled());
        pickDate(finish, R.id.starttimeTv, TODAY.minusDays(6));
        pickDate(finish, R.id.endtimeTv, TODAY.minusDays(1));
        // The button turning enabled is the sign the range's answer has arrived.
        waitFor(enabled(finish.findViewById(R.id.button)));
        // 韩梅 drives bus 1020101's last eleven trips a day; one was cancelled two days ago
        assertEquals("韩梅(200302)", text(finish, R.id.finish_driverTv));
        assertEquals("B2路", text(finish, R.id.finish_lineNameTv));
        // Six days (TODAY minus 6 through TODAY minus 1) at 11 trips a day give 66 planned; the
        // one cancellation leaves 65 run.
        assertEquals("66次", text(finish, R.id.finish_plantimesTv));
        assertEquals("65次", text(finish, R.id.finish_realtimesTv));
        assertTrue(text(finish, R.id.finish_distanceTv).endsWith("公里"));

        click(finish.findViewById(R.id.button));
        WorkUnCompletionActivity missed = next(WorkUnCompletionActivity.class);
        RecyclerView rows = missed.findViewById(R.id.uncomplete_rv);
        waitForRows(rows);
        // Only the cancelled trip is listed as missed in that range.
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = row(rows, 0);
        assertEquals(TODAY.minusDays(2).toString(), text(row, R.id.c_plantimeTv));
        assertEquals("豫A·9D021", text(row, R.id.c_busPlateCodeTv));
        assertEquals("道路拥堵", text(row, R.id.c_logNoteTv));
        assertEquals("陈静", text(row, R.id.c_modifyPersonTv));
        missed.finish();
        finish.finish();
    }

    @Test
    public void workFinishChecksTheRangeAndSaysWhenThereIsNothing() throws Exception {
        MainActivityNew home = loginAs("S0101", "123456");
        click(home.findViewById(R.id.workfinishRla));
        WorkFinishActivity finish = next(WorkFinishActivity.class);
        pickDate(finish, R.id.starttimeTv, TODAY.minusDays(2));
        // An end date before the start date is refused with the finish_up toast.
        pickDate(finish, R.id.endtimeTv, TODAY.minusDays(3));
        assertEquals(finish.getString(R.string.finish_up), ShadowToast.getTextOfLatestToast());
        // A start 40 days back, with the end still three days back, spans 37 days and is refused
        // with finish_sorry instead.
        pickDate(finish, R.id.starttimeTv, TODAY.minusDays(40));
        assertEquals(finish.getString(R.string.finish_sorry), ShadowToast.getTextOfLatestToast());
        runFor(500);
        // After the refusals nothing has been fetched: the button stays disabled and the plan
        // count shows the no_data text.
        assertFalse(finish.findViewById(R.id.button).isEnabled());
        assertEquals(finish.getString(R.string.no_data), text(finish, R.id.finish_plantimesTv));

        // days without any plan yet: the server has nothing
        pickDate(finish, R.id.starttimeTv, TODAY.plusDays(2));
        pickDate(finish, R.id.endtimeTv, TODAY.plusDays(4));
        // This toast follows the server's empty answer rather than a local check, so it is awaited
        // instead of read at once.
        waitFor(toastIs(finish.getString(R.string.finish_nodata)));
        assertFalse(finish.findViewById(R.id.button).isEnabled());
        finish.finish();
    }

    @Test
    public void lineScheduleOfADayAndABusTrips() throws Exception {
        loginAs("zhangwei", "123456");
        // its tile is hidden for every role: started directly
        final VehicleScheduleActivity schedule = Robolectric.buildActivity(VehicleScheduleActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the waiting dialog shows first, while the lines load
                Dialog latest = ShadowDialog.getLatestDialog();
                // Requiring the province wheel keeps the waiting dialog, which shows first, from
                // being mistaken for the picker.
                return latest != null && latest.isShowing() && latest.findViewById(R.id.province) != null;
            }
        });
        Dialog picker = ShadowDialog.getLatestDialog();
        ScrollerNumberPicker companies = picker.findViewById(R.id.province);
        ScrollerNumberPicker lines = picker.findViewById(R.id.city);
        // the wheel opens on the second company with that company's line
        assertEquals("郑州公交第二运营公司", companies.getSelectedText().get("KEY_NAME"));
        assertEquals("B2路", lines.getSelectedText().get("KEY_NAME"));
        // Moving the company wheel one row up refills the line wheel with that company's lines;
        // one row up on the line wheel then reaches 1路.
        tapRow(companies, -1);
        assertEquals("6路", lines.getSelectedText().get("KEY_NAME"));
        assertEquals("郑州公交第一运营公司", companies.getSelectedText().get("KEY_NAME"));
        tapRow(lines, -1);
        assertEquals("1路", lines.getSelectedText().get("KEY_NAME"));
        // Confirming the picker sets the title to the company and line joined with a dash.
        click(picker.findViewById(R.id.addressdialog_linearlayout));
        assertEquals("郑州公交第一运营公司-1路", text(schedule, R.id.linename_Tv));

        // today: the line's three buses in service, by first departure
        RecyclerView buses = schedule.findViewById(R.id.vs_rv);
        waitForRows(buses);
        assertEquals(3, buses.getAdapter().getItemCount());
        assertEquals("1010101", text(row(buses, 0), R.id.busNoTv));
        assertEquals(TODAY + " 05:30:00", text(row(buses, 0), R.id.fromTimeTv));
        assertEquals("李建国", text(row(buses, 0), R.id.drivernameTv));

        // yesterday has its own schedule
        pickDate(schedule, R.id.toolbar_right_btn, TODAY.minusDays(1));
        // The list already has rows from today, so waitForRows would return at once; waiting for
        // the first row's date to become yesterday ensures the new answer is shown.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(row(schedule.<RecyclerView>findViewById(R.id.vs_rv), 0), R.id.fromTimeTv)
                        .startsWith(TODAY.minusDays(1).toString());
            }
        });
        buses = schedule.findViewById(R.id.vs_rv);
        // Row 1 is the second bus of yesterday's schedule, whose trips the detail screen lists.
        click(row(buses, 1));
        VehicleScheduleDetailActivity detail = next(VehicleScheduleDetailActivity.class);
        assertEquals(TODAY.minusDays(1).toString(), text(detail, R.id.datatime_Tv));
        RecyclerView trips = detail.findViewById(R.id.vsdetail_rv);
        waitForRows(trips);
        // bus 1010102 (豫A·6B202) shuttles down and up all day: 22 trips
        assertEquals(22, trips.getAdapter().getItemCount());
        assertEquals("豫A·6B202", text(row(trips, 0), R.id.c_busplateTv));
        assertEquals(TODAY.minusDays(1) + " 05:40:00", text(row(trips, 0), R.id.c_fromTimeTv));
        // Consecutive trips chain: each trip starts from the stop where the one before it ended.
        assertEquals(text(row(trips, 0), R.id.toBusstopNameTv), text(row(trips, 1), R.id.fromBusstopNameTv));

        // another date on the detail screen: no plan that far ahead
        pickDate(detail, R.id.toolbar_right_btn, TODAY.plusDays(3));
        // Three days ahead has no plan, so the detail list is hidden.
        waitForGone(trips);
        detail.finish();
        schedule.finish();
    }

    // ---- helpers ----

    /** The drawable of a work-plan row's check-in badge. */
    static int badge(View row) {
        // Robolectric's drawable shadow records the resource id the drawable was loaded from,
        // which makes it comparable to R.drawable constants.
        return shadowOf(row.findViewById(R.id.time_Btn).getBackground()).getCreatedFromResId();
    }

    static View row(RecyclerView rv, int i) {
        // A 1080 by 20000 exact measure lays out a tall viewport, so positions far down these
        // short lists are bound; findViewByPosition returns null for a position that was not laid
        // out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.getLayoutManager().findViewByPosition(i);
    }

    static void waitForRows(final RecyclerView rv) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Visible, an adapter set and at least one item: all three are needed, since a
                // list can be visible with no adapter yet, or have an adapter but no rows.
                return rv.getVisibility() == View.VISIBLE && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0;
            }
        });
        // The extra 100 ms lets work posted along with the data run before rows are read.
        runFor(100);
    }

    static void waitForGone(final View v) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only GONE counts; INVISIBLE would leave this waiting.
                return v.getVisibility() == View.GONE;
            }
        });
    }

    /**
     * Wraps isEnabled as a condition waitFor can poll.
     */
    static Callable<Boolean> enabled(final View v) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return v.isEnabled();
            }
        };
    }
}
