package cn.com.tordevia.nextbusee;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import cn.com.tordevia.nextbusee.activity.MainActivityNew;
import cn.com.tordevia.nextbusee.activity.PieFitCarActivity;
import cn.com.tordevia.nextbusee.activity.PieMainActivityOld;
import cn.com.tordevia.nextbusee.entity.AllInfoEntity;
import cn.com.tordevia.nextbusee.entity.BusTaskEntity;
import cn.com.tordevia.nextbusee.utils.PreferencesUtils;
import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Run-data charts and the bus lists behind their figures, against the stub server's data set with its
 * clock at 10:00 today. zhangwei sees both companies: 1路 and 6路 (company 1001) and B2路 (1002), 11 buses, 7 of them
 * with a run today (147 planned trips), 16 drivers, 14 of them planned (7 on the early shift).
 */
@RunWith(RobolectricTestRunner.class)
public class ChartsTest extends AppTestSupport {

    private static final List<String> PLANNED = Arrays.asList("豫A·6B201", "豫A·6B202", "豫A·6B203", "豫A·7C611",
            "豫A·7C612", "豫A·9D021", "豫A·9D022");
    private static final List<String> UNPLANNED = Arrays.asList("豫A·6B204", "豫A·7C613", "豫A·9D023", "豫A·9D024");

    @Before
    public void fixClock() {
        setServerClockToday("10:00:00");
    }

    @Test
    public void everyTabShowsTheFiguresOfTheDataSet() throws Exception {
        PieMainActivityOld pie = openRunData();
        assertEquals(Arrays.asList("班次", "公里", "出车数量", "在线车辆", "车辆状态", "司机出勤"), tabNames(pie));

        List<BusTaskEntity> trips = rows(pie, R.id.times, null);
        assertEquals(147, total(trips, true));
        for (BusTaskEntity row : trips) {
            int hour = Integer.parseInt(row.getPlanTimeNum().substring(0, 2));
            int real = Integer.parseInt(row.getRealTask()), plan = Integer.parseInt(row.getPlanTask());
            // trips planned before 09:00 are over by 10:00 (one of 6路's at 06:50 was missed), later ones not yet
            assertEquals(row.getPlanTimeNum(), hour < 9 ? plan - (hour == 6 ? 1 : 0) : hour >= 10 ? 0 : real, real);
        }

        assertEquals(147, charted(pie), 0);

        tab(pie, 1);
        List<BusTaskEntity> km = rows(pie, R.id.kilometer, null);
        assertEquals(trips.size(), km.size());
        assertTrue(Float.parseFloat(km.get(0).getPlanDistance()) > 0);

        tab(pie, 2);
        assertEquals("7辆", shown(pie, R.id.plan_car));
        assertEquals("63.6%", shown(pie, R.id.plan_rate));
        assertEquals("4辆", shown(pie, R.id.no_plan_car));
        assertEquals("36.4%", shown(pie, R.id.no_plan_rate));

        tab(pie, 3);
        assertEquals("7辆", shown(pie, R.id.on_line_car));
        assertEquals("4辆", shown(pie, R.id.off_line_car));
        assertEquals("7辆", shown(pie, R.id.maxnumber_car));

        tab(pie, 4);
        assertEquals("1辆", shown(pie, R.id.maintain_car));
        assertEquals("1辆", shown(pie, R.id.refuel_car));
        assertEquals("1辆", shown(pie, R.id.charter_car));
        assertEquals("1辆", shown(pie, R.id.stop_car));
        int running = count(shown(pie, R.id.run_car));
        assertEquals(7, running + count(shown(pie, R.id.commit_car)));

        tab(pie, 5);
        assertEquals("16人", shown(pie, R.id.all_driver));
        assertEquals("14人", shown(pie, R.id.plan_driver));
        assertEquals("7人", shown(pie, R.id.sign_driver));
        assertEquals(running + "人", shown(pie, R.id.run_driver));
    }

    @Test
    public void tappingAFigureListsTheBusesItCounts() throws Exception {
        PieMainActivityOld pie = openRunData();
        tab(pie, 2);
        shown(pie, R.id.plan_car);
        assertEquals(PLANNED, busList(pie, R.id.have_plan_carLy, "有计划车辆"));
        assertEquals(UNPLANNED, busList(pie, R.id.no_plan_carLy, "无计划车辆"));

        tab(pie, 3);
        shown(pie, R.id.on_line_car);
        assertEquals(PLANNED, busList(pie, R.id.online_carLy, "在线车辆"));
        assertEquals(UNPLANNED, busList(pie, R.id.offline_carLy, "离线车辆"));
        assertEquals(PLANNED, busList(pie, R.id.maxonline_carLy, "最大在线车辆"));
    }

    @Test
    public void theFilterNarrowsTheFiguresToACompanyLineBusOrDriver() throws Exception {
        PieMainActivityOld pie = openRunData();
        List<BusTaskEntity> all = rows(pie, R.id.times, null);
        // the user leaves the screen and comes back (Home, then the app again)
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(pie);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(pie);

        openFilter(pie);
        pick(pie, R.id.companyTFy, 0);
        List<BusTaskEntity> company = filter(pie, all, "郑州公交第一运营公司");
        assertEquals(22 + 22 + 21 + 19 + 19, total(company, true));

        openFilter(pie);
        pick(pie, R.id.companyTFy, 0);
        pick(pie, R.id.linenameTFy, 1);
        List<BusTaskEntity> line = filter(pie, company, "郑州公交第一运营公司-6路");
        assertEquals(19 + 19, total(line, true));

        openFilter(pie);
        pick(pie, R.id.companyTFy, 0);
        pick(pie, R.id.linenameTFy, 0);
        pick(pie, R.id.busplateTFy, 0);
        List<BusTaskEntity> bus = filter(pie, line, "郑州公交第一运营公司-1路-豫A·6B201");
        assertEquals(22, total(bus, true));

        openFilter(pie);
        pick(pie, R.id.companyTFy, 0);
        pick(pie, R.id.linenameTFy, 0);
        pick(pie, R.id.drivernameTFy, 0);
        List<BusTaskEntity> driver = filter(pie, bus, "郑州公交第一运营公司-1路-李建国");
        assertEquals(11, total(driver, true));

        // Reset clears every choice, so OK then leaves the figures (and their title) as they were
        openFilter(pie);
        pick(pie, R.id.companyTFy, 1);
        runAndClick(pie.findViewById(R.id.pie_resetBtn));
        assertEquals(View.GONE, pie.findViewById(R.id.linenameTFy).getVisibility());
        runAndClick(pie.findViewById(R.id.pie_sureBtn));
        runFor(1000);
        assertEquals("郑州公交第一运营公司-1路-李建国", shown(pie, R.id.selecttitleTv));
        assertEquals(11, total(rows(pie, R.id.times, null), true));

        // on the bus-count tab the company narrows the figures and the buses a tap lists
        tab(pie, 2);
        shown(pie, R.id.plan_car);
        openFilter(pie);
        pick(pie, R.id.companyTFy, 0);
        assertEquals(View.GONE, pie.findViewById(R.id.linenameTFy).getVisibility());
        runAndClick(pie.findViewById(R.id.pie_sureBtn));
        await(textIs(pie, R.id.plan_car, "5辆"));
        assertEquals("2辆", shown(pie, R.id.no_plan_car));
        assertEquals(PLANNED.subList(0, 5), busList(pie, R.id.have_plan_carLy, "有计划车辆"));
        assertEquals(UNPLANNED.subList(0, 2), busList(pie, R.id.no_plan_carLy, "无计划车辆"));
    }

    @Test
    public void theFilterTagsAreFetchedAgainWhenTheirModifyTimeChanges() throws Exception {
        PieMainActivityOld pie = openRunData();
        openFilter(pie);
        runAndClick(pie.findViewById(R.id.pie_sureBtn));
        rename("旧名称");

        // the drawer opens on the stored tags and notes the server's modify time
        openFilter(pie);
        runAndClick(pie.findViewById(R.id.pie_sureBtn));
        assertEquals("旧名称", deptName());

        // a modify time other than the noted one fetches the tags again
        PreferencesUtils.putString(pie, "ModifyTime", "2000-01-01 00:00:00");
        runAndClick(pie.findViewById(R.id.toolbar_right_btn));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "郑州公交第一运营公司".equals(deptName());
            }
        });
    }

    private static void rename(String name) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.where(AllInfoEntity.class).equalTo("deptNo", "1001").findFirst().setDeptName(name);
        realm.commitTransaction();
    }

    private static String deptName() {
        return Realm.getDefaultInstance().where(AllInfoEntity.class).equalTo("deptNo", "1001").findFirst().getDeptName();
    }

    // ---- the screens ----

    private PieMainActivityOld openRunData() throws Exception {
        MainActivityNew home = closeAfter(loginAs("zhangwei", "123456"));
        runAndClick(home.findViewById(R.id.rundataRla));
        PieMainActivityOld pie = open(PieMainActivityOld.class);
        // the first trips answer can beat the pager's first layout on a slow host (its figures then wait for the
        // next answer), so tap the trips tab once the pages are there, as a user would
        runFor(500);
        tab(pie, 0);
        rows(pie, R.id.times, null);
        return pie;
    }

    /**
     * Lets the app run until the condition holds: its clock goes on and the screen on top is drawn, as a device's
     * frames would (a drawer slides in from its draws).
     */
    private void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.call()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            runFor(50);
            draw(lastOpened().getWindow().getDecorView());
            Thread.sleep(20);
        }
    }

    private static List<String> tabNames(PieMainActivityOld pie) {
        ViewGroup tabs = pie.findViewById(R.id.mLL_content);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            names.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        return names;
    }

    private static void tab(PieMainActivityOld pie, int i) {
        ((ViewGroup) pie.findViewById(R.id.mLL_content)).getChildAt(i).performClick();
        runFor(500);
    }

    /** Lets the screen run half a second (a drawer's slide), then clicks as a user would. */
    private static void runAndClick(View v) throws Exception {
        runFor(520);
        click(v);
    }

    /** Opens the filter drawer (fetching its tags when there are none) and waits for the company tags. */
    private void openFilter(final PieMainActivityOld pie) throws Exception {
        runAndClick(pie.findViewById(R.id.toolbar_right_btn));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ViewGroup tags = pie.findViewById(R.id.companyTFy);
                return tags.isShown() && tags.getChildCount() == 2;
            }
        });
        runAndClick(pie.findViewById(R.id.pie_resetBtn));
    }

    private static void pick(PieMainActivityOld pie, int tags, int i) {
        ((ViewGroup) pie.findViewById(tags)).getChildAt(i).performClick();
        runFor(100);
    }

    /** OK in the drawer: the filter's title and the trips tab's new rows, as its chart draws them. */
    private List<BusTaskEntity> filter(PieMainActivityOld pie, List<BusTaskEntity> before, String title)
            throws Exception {
        ListAdapter old = ((ListView) pie.findViewById(R.id.times)).getAdapter();
        runAndClick(pie.findViewById(R.id.pie_sureBtn));
        assertEquals(title, shown(pie, R.id.selecttitleTv));
        List<BusTaskEntity> rows = rows(pie, R.id.times, old);
        assertTrue(total(rows, true) < total(before, true));
        assertEquals(total(rows, true), charted(pie), 0);
        return rows;
    }

    /** The rows of a tab's list, once an answer newer than {@code old} has filled it. */
    private List<BusTaskEntity> rows(final Activity a, final int list, final ListAdapter old) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListAdapter now = ((ListView) a.findViewById(list)).getAdapter();
                return now != null && now != old && now.getCount() > 0;
            }
        });
        ListAdapter adapter = ((ListView) a.findViewById(list)).getAdapter();
        List<BusTaskEntity> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add((BusTaskEntity) adapter.getItem(i));
        }
        return rows;
    }

    private static int total(List<BusTaskEntity> rows, boolean planned) {
        int n = 0;
        for (BusTaskEntity r : rows) {
            n += Integer.parseInt(planned ? r.getPlanTask() : r.getRealTask());
        }
        return n;
    }

    /** The planned trips the trips tab's chart draws. */
    private static float charted(PieMainActivityOld pie) {
        float charted = 0;
        for (Entry e : ((LineChart) pie.findViewById(R.id.line_chart)).getData().getDataSetByIndex(1).getValues()) {
            charted += e.getY();
        }
        return charted;
    }

    private static int count(String figure) {
        return Integer.parseInt(figure.replaceAll("\\D", ""));
    }

    /** A figure once it is shown (the layouts show "--" until then). */
    private String shown(final Activity a, final int id) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String shown = ((TextView) a.findViewById(id)).getText().toString();
                return !shown.isEmpty() && !shown.equals("--");
            }
        });
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Callable<Boolean> textIs(final Activity a, final int id, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(((TextView) a.findViewById(id)).getText().toString());
            }
        };
    }

    /** Taps a figure and reads the plates PieFitCarActivity lists under the given title. */
    private List<String> busList(PieMainActivityOld pie, int figure, String title) throws Exception {
        runAndClick(pie.findViewById(figure));
        final PieFitCarActivity list = open(PieFitCarActivity.class);
        assertEquals(title, shown(list, R.id.title_tv));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((RecyclerView) list.findViewById(R.id.piefitcar_rv)).getAdapter() != null
                        || list.findViewById(R.id.no_data_viewstub) == null;
            }
        });
        RecyclerView rv = list.findViewById(R.id.piefitcar_rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        List<String> plates = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            plates.add(((TextView) rv.getChildAt(i).findViewById(R.id.pie_buscodeTv)).getText().toString());
        }
        close(list);
        return plates;
    }
}
