/*
 * Checks the live-bus map and a driver's bus-location map under Robolectric, with the server clock
 * fixed at 10:00 today and a 1000 ms refresh period set before each test. A dispatcher login
 * reaches the monitoring screen's real-map page, pickLine chooses a company and line, and watch
 * opens the map activity. The Baidu map's overlays are then read back as the route polyline, stop
 * markers titled busstop, and bus markers whose titles start with "bus,". Positions are compared
 * as "lat,lng" strings, so route, stops and buses can be matched with plain list and set
 * operations. Waits poll until the asynchronously drawn overlays appear or change.
 */
package cn.com.tordevia.nextbusee;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import cn.com.tordevia.nextbusee.activity.ActualMapActivity2;
import cn.com.tordevia.nextbusee.activity.CarLocationActivity;
import cn.com.tordevia.nextbusee.activity.MainActivityNew;
import cn.com.tordevia.nextbusee.activity.MonitoringViewActivity;
import cn.com.tordevia.nextbusee.activity.WorkplanActivity;
import cn.com.tordevia.nextbusee.fragment.virtualfragment.RealmapFragment;
import cn.com.tordevia.nextbusee.utils.AppUtil;
import cn.com.tordevia.nextbusee.utils.PreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Live buses on the map and a driver's bus location, against the stub server with its clock fixed. */
@RunWith(RobolectricTestRunner.class)
public class MapTest extends AppTestSupport {

    @Before
    public void fixClock() {
        // Each test starts from this clock; the night test moves it later before anything loads.
        setServerClockToday("10:00:00");
        PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), "SP_SPEED", 1000);
    }

    @Test
    public void liveMapShowsEachLinesRouteStopsAndMovingBuses() throws Exception {
        View page = realmapPage();
        // Watching without a picked line only shows a toast.
        clickAndSettle(page.findViewById(R.id.realmap_watchBtn));
        assertEquals("请选择公司和线路", ShadowToast.getTextOfLatestToast());

        // first company, its first line
        pickLine(page, -1, -1);
        assertEquals("1路", ((TextView) page.findViewById(R.id.lineNameTv)).getText().toString());
        ActualMapActivity2 map = watch(page);
        // route waits for the polyline and the stops, checks that every stop lies on the route,
        // and checks that every bus title carries this line number.
        BaiduMap baidu = map(map).getMap();
        List<String> up = route(baidu, "10101");
        assertEquals(10, stops(baidu).size());
        // The first route point is the first stop, so the up route starts at the line's start.
        assertEquals(stops(baidu).get(0), up.get(0));

        // a stop shows its name; the map opens on the middle stop
        tapCentre(map(map));
        assertEquals("金水路经三路", shownText(map(map)));

        // a bus shows its fleet number and speed
        Marker bus = buses(baidu).get(0);
        // Centring the map on the bus at zoom 14 makes the centre tap land on its marker.
        baidu.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(bus.getPosition()).zoom(14f).build()));
        tapCentre(map(map));
        String shown = shownText(map(map));
        // Speed and fleet number run together because shownText joins the text views with no
        // separator.
        assertTrue(shown, shown.matches("速度：\\d+公里/小时车牌号：31\\d\\d"));

        // a refresh moves the buses on
        Map<String, LatLng> before = positions(buses(baidu));
        // Two minutes later on the server clock, the next refresh moves at least one bus that was
        // already shown.
        setServerClockToday("10:02:00");
        waitForMove(baidu, before);

        // down: the other side's stops, the route starting at the far end, the buses running that way
        map.findViewById(R.id.toolbar_right_btn).performClick();
        List<String> down = route(baidu, "10101");
        // The down route begins at the tenth stop, the far terminal.
        assertEquals(stops(baidu).get(9), down.get(0));
        assertNotEquals(up, down);
        // No down bus shares a marker title with an up bus, so the direction switch drew a
        // different set of buses.
        for (String title : positions(buses(baidu)).keySet()) {
            assertFalse(title, before.containsKey(title));
        }
        close(map);

        // second line of that company: its own route and buses
        pickLine(page, -1, 0);
        assertEquals("6路", ((TextView) page.findViewById(R.id.lineNameTv)).getText().toString());
        map = watch(page);
        List<String> other = route(map(map).getMap(), "10102");
        assertEquals(9, stops(map(map).getMap()).size());
        // The other line's route must not pass through the first line's first point.
        assertFalse(other.contains(up.get(0)));
    }

    @Test
    public void atNightTheMapShowsTheRouteWithoutBuses() throws Exception {
        setServerClockToday("23:30:00");
        View page = realmapPage();
        pickLine(page, -1, -1);
        ActualMapActivity2 map = watch(page);
        // With no line number, route waits only for the route and stops, since no bus is expected
        // at this hour.
        route(map(map).getMap(), null);
        runFor(50);
        // The real sleep spans more than two 1000 ms refresh periods, so any bus a refresh would
        // add has had time to appear.
        Thread.sleep(2500);
        runFor(50);
        assertTrue(buses(map(map).getMap()).isEmpty());
        // The latest dialog must be closed again once the empty answer has arrived.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void driverSeesWhereHisBusIs() throws Exception {
        MainActivityNew home = loginAs("S0101", "123456");
        clickAndSettle(home.findViewById(R.id.workplanRla));
        final WorkplanActivity plan = open(WorkplanActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The plan list fills asynchronously; its location button is only tapped once rows
                // exist.
                return ((ViewGroup) plan.findViewById(R.id.workplan_rv)).getChildCount() > 0;
            }
        });
        plan.findViewById(R.id.carlocation_Tv).performClick();
        runFor(600);
        // peek leaves the intent queued, so open can still start the location screen from it while
        // its extras are read here.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        CarLocationActivity location = open(CarLocationActivity.class);
        // The bus marker is the first overlay on the location map.
        Marker car = (Marker) map(location).getMap().getOverlays().get(0);
        // The marker sits exactly at the lat and lng extras the plan screen sent, within 1e-9.
        assertEquals(sent.getDoubleExtra("lat", 0), car.getPosition().latitude, 1e-9);
        assertEquals(sent.getDoubleExtra("lng", 0), car.getPosition().longitude, 1e-9);
        // the bus (its driver's first trip of the day) waits at 郑州火车站 (34.7466, 113.6585)
        assertEquals(34.7466, car.getPosition().latitude, 1e-6);
    }

    // ---- helpers ----

    /** Home (dispatcher) -> monitoring -> the real-map page, once the companies and lines are loaded. */
    private View realmapPage() throws Exception {
        MainActivityNew home = loginAs("zhangwei", "123456");
        clickAndSettle(home.findViewById(R.id.monitorRla));
        MonitoringViewActivity monitoring = open(MonitoringViewActivity.class);
        // A touch at (1, 1) inside the real-map tab button selects that page.
        touch(monitoring.findViewById(R.id.vt_realmapBtn), 1, 1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !AppUtil.company_line_list.isEmpty();
            }
        });
        runFor(600);
        // The pager must be on page 1, the real-map page.
        assertEquals(1, ((android.support.v4.view.ViewPager) monitoring.findViewById(R.id.viewpager)).getCurrentItem());
        for (Fragment f : monitoring.getSupportFragmentManager().getFragments()) {
            if (f instanceof RealmapFragment) {
                // The fragment's view is returned so its controls can be looked up directly.
                return f.getView();
            }
        }
        throw new AssertionError("no real-map page");
    }

    /** Opens the picker, taps a row in each wheel (rows relative to the picked one) and confirms. */
    private static void pickLine(View page, int companyRows, int lineRows) throws InterruptedException {
        clickAndSettle(page.findViewById(R.id.companyRla));
        Dialog picker = ShadowDialog.getLatestDialog();
        tapRow(picker.findViewById(R.id.province), companyRows);
        tapRow(picker.findViewById(R.id.city), lineRows);
        picker.findViewById(R.id.addressdialog_linearlayout).performClick();
        // The picker must close when its choice is confirmed.
        assertFalse(picker.isShowing());
    }

    private ActualMapActivity2 watch(View page) throws InterruptedException {
        clickAndSettle(page.findViewById(R.id.realmap_watchBtn));
        return open(ActualMapActivity2.class);
    }

    private static MapView map(Activity activity) {
        // The location screen uses a different map view id from the live map.
        return (MapView) activity.findViewById(activity instanceof CarLocationActivity ? R.id.carMapview : R.id.bmapView);
    }

    /** Waits until the route, the stops and (lineNo given) that line's buses are drawn; returns the route. */
    private static List<String> route(final BaiduMap map, String lineNo) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !stops(map).isEmpty() && line(map) != null;
            }
        });
        List<String> points = new ArrayList<>();
        // Each point becomes "lat,lng" text, the same form stops uses, so containsAll compares
        // positions exactly.
        for (LatLng p : line(map).getPoints()) {
            points.add(p.latitude + "," + p.longitude);
        }
        assertTrue(points.containsAll(stops(map)));
        if (lineNo != null) {
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return !buses(map).isEmpty();
                }
            });
            for (String title : positions(buses(map)).keySet()) {
                assertTrue(title, title.startsWith("bus," + lineNo));
            }
        }
        return points;
    }

    private static Polyline line(BaiduMap map) {
        for (Overlay o : map.getOverlays()) {
            if (o instanceof Polyline) {
                // The first polyline overlay is taken as the route; null means it is not drawn
                // yet.
                return (Polyline) o;
            }
        }
        return null;
    }

    private static List<String> stops(BaiduMap map) {
        List<String> out = new ArrayList<>();
        for (Overlay o : map.getOverlays()) {
            // Stop markers are told apart from bus markers by their busstop title.
            if (o instanceof Marker && "busstop".equals(((Marker) o).getTitle())) {
                LatLng p = ((Marker) o).getPosition();
                out.add(p.latitude + "," + p.longitude);
            }
        }
        return out;
    }

    private static List<Marker> buses(BaiduMap map) {
        List<Marker> out = new ArrayList<>();
        for (Overlay o : map.getOverlays()) {
            // String.valueOf turns a missing title into "null", so untitled markers are skipped
            // instead of throwing.
            if (o instanceof Marker && String.valueOf(((Marker) o).getTitle()).startsWith("bus,")) {
                out.add((Marker) o);
            }
        }
        return out;
    }

    private static Map<String, LatLng> positions(List<Marker> markers) {
        Map<String, LatLng> out = new HashMap<>();
        for (Marker m : markers) {
            // Markers are keyed by title, so two markers with the same title keep only the last
            // position.
            out.put(m.getTitle(), m.getPosition());
        }
        return out;
    }

    private static void waitForMove(final BaiduMap map, final Map<String, LatLng> before) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Map.Entry<String, LatLng> e : positions(buses(map)).entrySet()) {
                    LatLng was = before.get(e.getKey());
                    // Only buses shown both before and now count; a bus that merely appears or
                    // disappears does not end the wait.
                    if (was != null && (was.latitude != e.getValue().latitude || was.longitude != e.getValue().longitude)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private static void tapCentre(View map) {
        float x = map.getWidth() / 2f;
        // The tap point is half the view's width across and 4 px above its vertical centre.
        float y = map.getHeight() / 2f - 4;
        touch(map, x, y);
        runFor(50);
    }

    /** The text of the info window the map shows ("" when none). */
    private static String shownText(View v) {
        // Unlike the line board's text collector, visibility is ignored here and no separators are
        // added.
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(shownText(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
