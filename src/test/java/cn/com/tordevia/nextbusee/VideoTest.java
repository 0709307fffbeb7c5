/*
 * Robolectric tests of the monitoring tile's live-video and replay tabs, run against live data for
 * test accounts. Each test uses monitoringPage to log in, open MonitoringViewActivity, wait for
 * AppUtil.company_line_list and tap a tab. pickBus confirms the default company, line and bus in
 * the picker dialog, and pickStart sets a replay start through the date and time pickers. The live
 * test checks the camera dialog and the channel label and icon on PlayVedioActivityThree. The
 * replay test reads the overlays of PlayBackActivity's BaiduMap and follows the marker along the
 * track, and two more tests check the toasts for a missing bus, a missing time or a missing right
 * to watch.
 */
package cn.com.tordevia.nextbusee;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import cn.com.tordevia.nextbusee.activity.MainActivityNew;
import cn.com.tordevia.nextbusee.activity.MonitoringViewActivity;
import cn.com.tordevia.nextbusee.activity.PlayBackActivity;
import cn.com.tordevia.nextbusee.activity.PlayVedioActivityThree;
import cn.com.tordevia.nextbusee.fragment.virtualfragment.RelpayFragment;
import cn.com.tordevia.nextbusee.fragment.virtualfragment.VedioFragment;
import cn.com.tordevia.nextbusee.utils.AppUtil;
import cn.com.tordevia.nextbusee.utils.PreferencesUtils;
import cn.com.tordevia.nextbusee.view.picker.ScrollerNumberPicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Live bus camera and track replay, from the monitoring tile. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest extends AppTestSupport {

    @Test
    public void liveCameraOfAPickedBusAndChannel() throws Exception {
        // The tab is the video button, and the returned view is VedioFragment's root.
        View page = monitoringPage("zhangwei", R.id.vt_vedioBtn, VedioFragment.class);
        // The picker is confirmed unchanged, so its defaults decide the line and bus asserted
        // below.
        pickBus(page);
        // the default company is the second (郑州公交第二运营公司), its line B2路 and that line's second bus
        assertEquals("B2路", text(page, R.id.lineNameTv));
        assertEquals("豫A·9D022", text(page, R.id.vedio_companyNameTv));
        // Confirming the picker has stored the chosen bus number under AppUtil.BUS_NO.
        assertEquals("1020102", PreferencesUtils.getString(RuntimeEnvironment.getApplication(), AppUtil.BUS_NO));
        clickAndSettle(page.findViewById(R.id.vedio_watchBtn));
        final PlayVedioActivityThree video = closeAfter(next(PlayVedioActivityThree.class));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the bus picker (no list) stays the latest dialog until the cameras' list shows
                return ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog
                        && ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null;
            }
        });
        // the bus's cameras (fms_videoMappingRelation)
        android.support.v7.app.AlertDialog channels = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("前门", channels.getListView().getItemAtPosition(0));
        assertEquals("驾驶员", channels.getListView().getItemAtPosition(3));
        // A null view is enough for the list; position 3 is the fourth camera, and the positive
        // button confirms it.
        channels.getListView().performItemClick(null, 3, 3);
        channels.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final TextView channel = (TextView) video.findViewById(R.id.channelTv1);
        // Polls until the left compound drawable (index 0) was created from R.drawable.vedio_open.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the channel's icon turns to "open" once the DVR stream plays
                return shadowOf(channel.getCompoundDrawables()[0]).getCreatedFromResId() == R.drawable.vedio_open;
            }
        });
        assertEquals("驾驶员", channel.getText().toString());
        assertEquals(View.VISIBLE, video.findViewById(R.id.Ly1).getVisibility());
        // logged in to the bus's DVR (serial from fms_extTerminalState) and playing: no frame comes, the loading stays
        assertNotNull(PlayVedioActivityThree.mDvrNet);
        assertEquals(View.VISIBLE, video.findViewById(R.id.gif_iv).getVisibility());
        // the dialog has seven rows for the bus's four cameras: an empty row plays nothing
        clickAndSettle(video.findViewById(R.id.toolbar_right_btn));
        channels = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        channels.getListView().performItemClick(null, 5, 5);
        channels.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After a full second of run time, the unchanged label shows that row 5 changed nothing.
        runFor(1000);
        assertEquals("驾驶员", channel.getText().toString());
    }

    @Test
    public void videoNeedsABusAndTheRightToWatch() throws Exception {
        // This account reaches the page but lacks the right to watch video.
        View page = monitoringPage("wangfang", R.id.vt_vedioBtn, VedioFragment.class);
        // Clicking before any pick gives the company-and-line toast first.
        clickAndSettle(page.findViewById(R.id.vedio_watchBtn));
        assertEquals("请选择公司和线路", ShadowToast.getTextOfLatestToast());
        pickBus(page);
        clickAndSettle(page.findViewById(R.id.vedio_watchBtn));
        assertEquals("没有查看视频的权限", ShadowToast.getTextOfLatestToast());
        // Null means no activity intent is pending after the refused click.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void replayOfAPickedBusAndHalfHour() throws Exception {
        View page = monitoringPage("zhangwei", R.id.vt_replayBtn, RelpayFragment.class);
        pickBus(page);
        // Sets yesterday at 10:00.
        pickStart(page, 1, 10, 0);
        assertEquals(day(1) + " 10:00:00", text(page, R.id.replay_datastartNameTv));
        // The end is filled as start plus 30 minutes, so 10:00:00 gives 10:30:00 on the same day.
        assertEquals(day(1) + " 10:30:00", text(page, R.id.replay_dataendNameTv));
        clickAndSettle(page.findViewById(R.id.replay_watchBtn));
        PlayBackActivity replay = closeAfter(next(PlayBackActivity.class));
        final BaiduMap map = ((TextureMapView) replay.findViewById(R.id.bmapView)).getMap();
        // The track arrives after the activity opens, so the test waits for any overlay to appear.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !map.getOverlays().isEmpty();
            }
        });
        Polyline track = only(map, Polyline.class);
        // More than ten points give the marker several steps to move through.
        assertTrue(track.getPoints().size() > 10);
        // The marker starts on the first point of the track.
        assertEquals(track.getPoints().get(0), only(map, Marker.class).getPosition());
        // Allows 500 ms of run time per point, so 40 points give 20000 ms, after which the marker
        // must sit on the last point.
        runFor(500L * track.getPoints().size());
        List<LatLng> points = track.getPoints();
        assertEquals(points.get(points.size() - 1), only(map, Marker.class).getPosition());
    }

    @Test
    public void replayNeedsABusAndATimeAndSaysWhenNoTrack() throws Exception {
        View page = monitoringPage("zhangwei", R.id.vt_replayBtn, RelpayFragment.class);
        clickAndSettle(page.findViewById(R.id.replay_watchBtn));
        // The bus is checked before the time, so with neither set the bus toast comes first.
        assertEquals("请选择公司和线路", ShadowToast.getTextOfLatestToast());
        pickBus(page);
        clickAndSettle(page.findViewById(R.id.replay_watchBtn));
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        // at night no bus runs: the server has no track and the screen says so
        pickStart(page, 1, 2, 0);
        clickAndSettle(page.findViewById(R.id.replay_watchBtn));
        final PlayBackActivity replay = closeAfter(next(PlayBackActivity.class));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "所选时间内没有数据".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // No polyline or marker was added for the empty result.
        assertTrue(((TextureMapView) replay.findViewById(R.id.bmapView)).getMap().getOverlays().isEmpty());
    }

    // ---- helpers ----

    /** Logs in, opens the monitoring tile and the page of the given tab; returns the page's view. */
    private View monitoringPage(String user, int tab, Class<? extends Fragment> type) throws Exception {
        MainActivityNew home = closeAfter(loginAs(user, "123456"));
        // Clicking the monitoring tile starts MonitoringViewActivity.
        clickAndSettle(home.findViewById(R.id.monitorRla));
        final MonitoringViewActivity monitor = closeAfter(next(MonitoringViewActivity.class));
        // Waits on the static company and line list so the picker has data to show.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppUtil.company_line_list != null && !AppUtil.company_line_list.isEmpty();
            }
        });
        View button = monitor.findViewById(tab);
        // Only an ACTION_DOWN at (1, 1) with the current uptime is dispatched; no up event or
        // click follows, so the tab must switch on touch-down.
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Gives the fragment switch a second to take place before the fragments are searched.
        runFor(1000);
        // Returns the root view of the first fragment of the requested type.
        for (Fragment f : monitor.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        // Reached when the tab did not bring up a fragment of that type.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Opens the company/line/bus picker, waits for the line's buses and confirms the shown choice. */
    private static void pickBus(View page) throws Exception {
        clickAndSettle(page.findViewById(R.id.companyRla));
        // The picker is taken as the latest dialog right after the click.
        final Dialog picker = ShadowDialog.getLatestDialog();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wheel with id couny reports its selection as a map, and the KEY_NAME entry
                // appears once the line's buses have loaded.
                ScrollerNumberPicker bus = (ScrollerNumberPicker) picker.findViewById(R.id.couny);
                return bus.getSelectedText() != null && bus.getSelectedText().containsKey(AppUtil.KEY_NAME);
            }
        });
        // This layout serves as the confirm control, and the dialog must close afterwards.
        clickAndSettle(picker.findViewById(R.id.addressdialog_linearlayout));
        assertFalse(picker.isShowing());
    }

    /** Picks the start time (days ago, hour, minute) in the start-time dialog and confirms it. */
    private static void pickStart(View page, int daysAgo, int hour, int minute) throws Exception {
        clickAndSettle(page.findViewById(R.id.replay_dateRla));
        // This dialog is the framework AlertDialog, not the support one used for the cameras.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.setTime(new java.util.Date());
        // Calendar.add also rolls back the month and year when needed, so one day before the 1st
        // lands on the last day of the previous month.
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        DatePicker date = find(dialog.getWindow().getDecorView(), DatePicker.class, null);
        TimePicker time = find(dialog.getWindow().getDecorView(), TimePicker.class, null);
        // updateDate takes a 0-based month, the same as Calendar.MONTH, so it is passed unchanged.
        date.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The hour is on the 24-hour scale: 10 means 10 in the morning and 2 means 2 at night.
        time.setCurrentHour(hour);
        time.setCurrentMinute(minute);
        clickAndSettle(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static String day(int daysAgo) {
        // LocalDate.toString gives the ISO form, a four-digit year and two-digit month and day
        // joined by hyphens, which must match the date part of the labels.
        return java.time.LocalDate.now().minusDays(daysAgo).toString();
    }

    private static <T extends Overlay> T only(BaiduMap map, Class<T> type) {
        // Exactly one overlay of the type must be present: a second match fails the null check
        // inside the loop, and no match fails assertNotNull.
        T found = null;
        for (Overlay o : map.getOverlays()) {
            if (type.isInstance(o)) {
                assertEquals(null, found);
                found = type.cast(o);
            }
        }
        assertNotNull(found);
        return found;
    }
}
