/*
 * Checks the home screen's alarm counters, its inbox badge and the screens behind its tiles
 * against the stub server. The server clock is moved to decide which alarms and messages already
 * exist when each answer is made. Tests log in, poll view text, badges or adapters with waitFor,
 * then inspect both the views and the Realm records the screens keep. The private helpers open a
 * screen by clicking a tile, and wait until a TextView shows an exact text or the alarm list has
 * an adapter.
 */
package cn.com.tordevia.nextbusee;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.concurrent.Callable;

import cn.bingoogolapple.badgeview.BGABadgeTextView;
import cn.com.tordevia.nextbusee.activity.ChaoSuActivity;
import cn.com.tordevia.nextbusee.activity.MainActivityNew;
import cn.com.tordevia.nextbusee.activity.MyPermissionActivity;
import cn.com.tordevia.nextbusee.entity.MessageEntity;
import cn.com.tordevia.nextbusee.entity.PermissionEntity;
import cn.com.tordevia.nextbusee.utils.PreferencesUtils;
import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Home badges and alarm counts, alarm details, my companies and lines. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestSupport {

    private MainActivityNew home(String user) throws Exception {
        return closeAfter(loginAs(user, "123456"));
    }

    /**
     * Clicks the tile and hands over to the support class's open for the activity that tile
     * starts.
     */
    private <T extends Activity> T open(Activity from, int tile, Class<T> type) throws Exception {
        click(from.findViewById(tile));
        return open(type);
    }

    /**
     * Matches the whole text, so a count must equal a value such as "1次" exactly.
     */
    private static void waitText(final TextView view, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(view.getText().toString());
            }
        });
    }

    /** The alarm list once its answer is shown. */
    private static ListView shownList(ChaoSuActivity screen) throws Exception {
        final ListView list = screen.findViewById(R.id.detail_listView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A set adapter marks an answer with data; on an empty answer the adapter stays
                // null, so this helper suits only lists that have alarms.
                return list.getAdapter() != null;
            }
        });
        return list;
    }

    @Test
    public void homeShowsUnreadMessagesAndPollsTheAlarmCounts() throws Exception {
        setServerClockToday("07:00:00");
        // Stored before login, so the value is in place when the home screen first runs.
        PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), "SP_SPEED", 300);
        final MainActivityNew home = home("zhangwei");
        TextView speeding = home.findViewById(R.id.tv_chaosu);
        TextView missed = home.findViewById(R.id.tv_liuzhan);
        // by 07:00 bus 1010101 sped at 06:12; the missed stop at 07:05 is still to come
        waitText(speeding, "1次");
        // The missed-stop count is read without waiting, so it holds zero as soon as the speeding
        // count is shown.
        assertEquals("0次", missed.getText().toString());
        // messages to zhangwei sent so far: M20001 (two days ago); M20004 (07:10) and M20006 (09:45) are later
        final BGABadgeTextView inbox = home.findViewById(R.id.inboxTv);
        // The badge shows asynchronously, after the messages are fetched.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return inbox.isShowBadge();
            }
        });
        assertEquals("1", inbox.getBadgeViewHelper().getBadgeText());
        // The one message kept so far is stored in Realm and still marked unread.
        MessageEntity stored = Realm.getDefaultInstance().where(MessageEntity.class).findAll().first();
        assertEquals("M20001", stored.getPackSerial());
        assertEquals("100001", stored.getUsername());
        assertFalse(stored.isHasRead());
        // the next polls follow the clock: the whole day on both companies' lines
        setServerClockToday("23:00:00");
        waitText(speeding, "6次");
        waitText(missed, "4次");
    }

    @Test
    public void speedingAndMissedStopTilesListThatTypesAlarmsNewestFirst() throws Exception {
        setServerClockToday("23:00:00");
        MainActivityNew home = home("zhangwei");
        ChaoSuActivity speeding = open(home, R.id.ll_chaosu, ChaoSuActivity.class);
        ListView list = shownList(speeding);
        assertEquals(6, list.getAdapter().getCount());
        // getView with a null convertView inflates and binds the row directly, with no layout pass
        // needed.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("1", text(first, R.id.serialTv));
        // Serial 1 is the latest alarm of the day, at 20:47, so the list is newest first.
        assertEquals(LocalDate.now() + " 20:47:00", text(first, R.id.time));
        assertEquals("豫A·7C612", text(first, R.id.busPlateCode));
        assertEquals("6路", text(first, R.id.lineno));
        assertFalse(text(first, R.id.drivername).isEmpty());

        ChaoSuActivity missed = open(home, R.id.ll_liuzhan, ChaoSuActivity.class);
        ListView missedList = shownList(missed);
        assertEquals(4, missedList.getAdapter().getCount());
        // Index 3, the last of four, is the earliest missed stop at 07:05, which fits the
        // newest-first order.
        View last = missedList.getAdapter().getView(3, null, missedList);
        assertEquals(LocalDate.now() + " 07:05:00", text(last, R.id.time));
        assertEquals("豫A·9D022", text(last, R.id.busPlateCode));
        assertEquals("B2路", text(last, R.id.lineno));
    }

    @Test
    public void noAlarmsAndNoNewMessagesLeaveZeroCountsNoBadgeAndAnEmptyList() throws Exception {
        setServerClockToday("05:00:00"); // before the first alarm; wangfang's only message comes at 09:45
        MainActivityNew home = home("wangfang");
        // marks that only the answers can clear; coming back to the home screen asks again
        final BGABadgeTextView inbox = home.findViewById(R.id.inboxTv);
        // A stale badge and count are seeded, so only a fresh answer can clear the badge and set
        // the count to "0次".
        inbox.showTextBadge("9");
        TextView speedingCount = home.findViewById(R.id.tv_chaosu);
        speedingCount.setText("?");
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        waitText(speedingCount, "0次");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !inbox.isShowBadge();
            }
        });
        // With no messages sent yet, nothing is stored in Realm.
        assertTrue(Realm.getDefaultInstance().where(MessageEntity.class).findAll().isEmpty());
        ChaoSuActivity speeding = open(home, R.id.ll_chaosu, ChaoSuActivity.class);
        final ListView list = speeding.findViewById(R.id.detail_listView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getVisibility() == View.GONE;
            }
        });
        // On an empty answer the list is hidden and never gets an adapter.
        assertNull(list.getAdapter());
        // The list's sibling at index 1 is what the stub turned into; it no longer being a
        // ViewStub shows it was inflated.
        View noData = ((android.view.ViewGroup) list.getParent()).getChildAt(1); // the stub's "no data" page
        assertFalse(noData instanceof android.view.ViewStub);
        assertEquals(View.VISIBLE, noData.getVisibility());
    }

    @Test
    public void roleTileListsTheAccountsCompaniesWithTheirLinesAndKeepsThem() throws Exception {
        MainActivityNew home = home("wangfang");
        MyPermissionActivity first = open(home, R.id.role, MyPermissionActivity.class);
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        // The first visit shows a hint dialog; this button dismisses it and keeps it from showing
        // again.
        hint.findViewById(R.id.Idontkonw).performClick(); // don't show again
        final ExpandableListView list = first.findViewById(R.id.expendlist);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getExpandableListAdapter() != null;
            }
        });
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(1, adapter.getGroupCount());
        assertEquals("郑州公交第二运营公司", text(adapter.getGroupView(0, false, null, list), R.id.txt));
        assertEquals(1, adapter.getChildrenCount(0));
        View line = adapter.getChildView(0, 0, true, null, list);
        assertEquals("线路编号: 10201", text(line, R.id.txt1));
        assertEquals("线路名称: B2路", text(line, R.id.txt2));
        // The company and its line are also kept in Realm as a single PermissionEntity row.
        assertEquals(1, Realm.getDefaultInstance().where(PermissionEntity.class).findAll().size());

        // the second visit asks nothing and shows the companies kept in Realm
        ShadowDialog.reset();
        MyPermissionActivity second = open(home, R.id.role, MyPermissionActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
        ExpandableListAdapter kept = ((ExpandableListView) second.findViewById(R.id.expendlist))
                .getExpandableListAdapter();
        assertEquals("郑州公交第二运营公司", text(kept.getGroupView(0, false, null, list), R.id.txt));
        assertEquals(1, kept.getChildrenCount(0));
    }
}
