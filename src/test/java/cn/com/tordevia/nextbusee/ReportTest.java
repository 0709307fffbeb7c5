/*
 * Robolectric tests for the date-range analysis report. A company, line and driver are chosen as
 * tags and start and end dates are picked; OK then queries the server and opens the result screen.
 * Before each test the server clock is set to noon of the device's day, so dates built from TODAY
 * fall on the days the server's data is laid out around. Tags are reached by position in
 * TagFlowLayout and read through their tabTv label. The date checks run both when a date is picked
 * and again on OK, and each refusal is a toast.
 */
package cn.com.tordevia.nextbusee;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.concurrent.Callable;

import cn.com.tordevia.nextbusee.activity.MainActivityNew;
import cn.com.tordevia.nextbusee.activity.QueryAnalysisReportActivity;
import cn.com.tordevia.nextbusee.activity.QueryDetailResultActivity;
import cn.com.tordevia.nextbusee.view.flowlayout.TagFlowLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The date-range analysis report, from the home tile to the result screen. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest extends AppTestSupport {

    /**
     * Every test date and the server clock are derived from this one value, so both sides agree on
     * the day.
     */
    private static final LocalDate TODAY = LocalDate.now();

    /** The server's clock at noon of the device's day: the data set's days are relative to it. */
    @Before
    public void fixClock() {
        // LocalDate's toString is ISO yyyy-MM-dd, so the clock text is that date followed by noon.
        setServerClock(TODAY + " 12:00:00");
    }

    @Test
    public void companyLineAndDriverGiveTheirOwnReports() throws Exception {
        QueryAnalysisReportActivity report = openReport();
        TagFlowLayout companies = report.findViewById(R.id.companyTFy);
        // The company tags appear in the order the server lists them.
        assertEquals("郑州公交第一运营公司", tag(companies, 0));
        assertEquals("郑州公交第二运营公司", tag(companies, 1));

        // first company, last six days: its five buses in service
        tap(companies, 0);
        pickDate(report, R.id.starttimeTv, TODAY.minusDays(6));
        pickDate(report, R.id.endtimeTv, TODAY.minusDays(1));
        QueryDetailResultActivity result = ok(report);
        assertEquals("郑州公交第一运营公司", text(result, R.id.selecttitleTv));
        // The range is shown as start, "至", end, each in ISO form.
        assertEquals(TODAY.minusDays(6) + "至" + TODAY.minusDays(1), text(result, R.id.timeTv));
        assertEquals("5", text(result, R.id.busNumTv));
        // The company total is kept to compare with the single driver's total below.
        int companyTrips = Integer.parseInt(text(result, R.id.taskNumByFlagTv));
        result.finish();

        // the same company's line 1路 and its driver 李建国: 11 trips a day, one missed three days ago
        TagFlowLayout lines = report.findViewById(R.id.linenameTFy);
        assertEquals("1路", tag(lines, 0));
        tap(lines, 0);
        TagFlowLayout drivers = report.findViewById(R.id.drivernameTFy);
        tap(drivers, indexOf(drivers, "李建国"));
        // The selection title joins company, line and driver with "-".
        assertEquals("郑州公交第一运营公司-1路-李建国", text(report, R.id.selecttitleTv));
        result = ok(report);
        // Eleven trips a day over six days is 66; one missed trip leaves 65.
        assertEquals("65", text(result, R.id.taskNumByFlagTv));
        assertEquals("1", text(result, R.id.busNumTv));
        assertTrue(companyTrips > 65);
        RecyclerView rows = result.findViewById(R.id.detailRclv);
        // There is one detail row per day of the six-day range.
        assertEquals(6, rows.getAdapter().getItemCount());
        // The result screen has already laid out the RecyclerView, so position 0 has a view to
        // read.
        View first = rows.getLayoutManager().findViewByPosition(0);
        assertEquals(TODAY.minusDays(6).toString(), ((TextView) first.findViewById(R.id.timeTv)).getText().toString());
        assertEquals("豫A·6B201", ((TextView) first.findViewById(R.id.busPlateTv)).getText().toString());

        // the totals card collapses
        result.findViewById(R.id.upanddownIv).performClick();
        // The collapse is animated, so the test waits a second before checking visibility.
        runFor(1000);
        assertEquals(View.GONE, result.findViewById(R.id.topCv).getVisibility());
        result.finish();

        // Reset drops the choice
        click(report.findViewById(R.id.pie_resetBtn));
        // Reset hides the selection title and the line tags along with the choice.
        assertEquals(View.GONE, report.findViewById(R.id.selecttitleLy).getVisibility());
        assertEquals(View.GONE, lines.getVisibility());
    }

    @Test
    public void theChecksStopTheQueryAndAnEmptyAnswerSaysSo() throws Exception {
        QueryAnalysisReportActivity report = openReport();
        // With no dates at all, OK stops at the start-date check first.
        click(report.findViewById(R.id.pie_sureBtn));
        assertEquals(report.getString(R.string.finish_start), ShadowToast.getTextOfLatestToast());

        // no company chosen
        pickDate(report, R.id.starttimeTv, TODAY.minusDays(3));
        pickDate(report, R.id.endtimeTv, TODAY.minusDays(1));
        click(report.findViewById(R.id.pie_sureBtn));
        // With both dates set but no company, the company check is the next to refuse.
        assertEquals(report.getString(R.string.query_company_select), ShadowToast.getTextOfLatestToast());

        // end before start
        tap((TagFlowLayout) report.findViewById(R.id.companyTFy), 1);
        // An end before the start is refused as soon as it is picked (finish_up) and again on OK
        // (finish_down).
        pickDate(report, R.id.endtimeTv, TODAY.minusDays(4));
        assertEquals(report.getString(R.string.finish_up), ShadowToast.getTextOfLatestToast());
        click(report.findViewById(R.id.pie_sureBtn));
        assertEquals(report.getString(R.string.finish_down), ShadowToast.getTextOfLatestToast());

        // more than 30 days
        pickDate(report, R.id.starttimeTv, TODAY.minusDays(40));
        pickDate(report, R.id.endtimeTv, TODAY.minusDays(9));
        assertEquals(report.getString(R.string.finish_sorry), ShadowToast.getTextOfLatestToast());
        click(report.findViewById(R.id.pie_sureBtn));
        assertEquals(report.getString(R.string.finish_sorry), ShadowToast.getTextOfLatestToast());
        runFor(500);
        // No started activity means no result screen was opened for the refused range.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // a range with no trips yet: the server has nothing, the screen says so and stays
        pickDate(report, R.id.starttimeTv, TODAY.plusDays(2));
        pickDate(report, R.id.endtimeTv, TODAY.plusDays(3));
        click(report.findViewById(R.id.pie_sureBtn));
        waitFor(toastIs(report.getString(R.string.finish_nodata)));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    // ---- helpers ----

    private static QueryAnalysisReportActivity openReport() throws Exception {
        MainActivityNew home = loginAs("zhangwei", "123456");
        click(home.findViewById(R.id.reportFormRla));
        final QueryAnalysisReportActivity report = next(QueryAnalysisReportActivity.class);
        // The company tags arrive from the server after the screen opens, so the test waits for
        // the first one.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TagFlowLayout) report.findViewById(R.id.companyTFy)).getChildCount() > 0;
            }
        });
        return report;
    }

    /** Presses OK and opens the result screen the report starts once the server answers. */
    private static QueryDetailResultActivity ok(QueryAnalysisReportActivity report) throws Exception {
        click(report.findViewById(R.id.pie_sureBtn));
        // The result screen is started only once the server answers, so the test waits for any
        // start before taking it.
        waitForStart();
        return next(QueryDetailResultActivity.class);
    }

    /**
     * Clicks the tag at position i, which selects it in the TagFlowLayout.
     */
    static void tap(TagFlowLayout tags, int i) throws InterruptedException {
        click(tags.getChildAt(i));
    }

    /**
     * Reads the label of the tag at position i from its tabTv.
     */
    static String tag(TagFlowLayout tags, int i) {
        return ((TextView) tags.getChildAt(i).findViewById(R.id.tabTv)).getText().toString();
    }

    /**
     * Returns the position of the first tag whose label equals the name exactly. If there is none
     * it throws instead of returning -1, so a bad name fails right away.
     */
    static int indexOf(TagFlowLayout tags, String name) {
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (name.equals(tag(tags, i))) {
                return i;
            }
        }
        throw new AssertionError("no tag " + name);
    }
}
