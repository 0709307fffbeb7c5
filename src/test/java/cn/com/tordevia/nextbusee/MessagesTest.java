/*
 * Robolectric tests that drive the messaging screens from a logged-in home screen. They click real
 * views and wait for background answers through the inherited helpers loginAs, clickAndSettle,
 * waitFor, next and runFor. The list helpers find rows by their visible text rather than by
 * position or id: row searches each adapter row's flattened TextView texts built by texts. pick
 * goes through the directory in picking mode and feeds its result back to the compose screen by
 * hand. inbox reads Realm directly to check the read flags the screens wrote.
 */
package cn.com.tordevia.nextbusee;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.List;

import cn.bingoogolapple.badgeview.BGABadgeTextView;
import cn.com.tordevia.nextbusee.activity.AddressBookActivity;
import cn.com.tordevia.nextbusee.activity.DraftBoxActivity;
import cn.com.tordevia.nextbusee.activity.MainActivityNew;
import cn.com.tordevia.nextbusee.activity.MessageActivity;
import cn.com.tordevia.nextbusee.activity.MessageDetialActivity;
import cn.com.tordevia.nextbusee.activity.NewMessageActivity;
import cn.com.tordevia.nextbusee.activity.ReceivedNewsActivity;
import cn.com.tordevia.nextbusee.entity.MessageEntity;
import cn.com.tordevia.nextbusee.utils.PreferencesUtils;

import io.realm.Realm;
import io.realm.RealmQuery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Staff directory, new message, drafts, inbox and sent box, from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends AppTestSupport {

    @Test
    public void directoryLoadsSearchesAndFiltersByDepartment() throws Exception {
        // loginAs hands back the home screen already past log-in, and every test here starts from
        // it.
        MainActivityNew home = loginAs("zhangwei", "123456");
        AddressBookActivity book = open(home, R.id.addrress_book, AddressBookActivity.class);
        final ListView list = book.findViewById(R.id.lvAdressDetial);
        // Before the first load only the button bar is shown. The fetch behind btnGetIsnfo answers
        // asynchronously, so the test waits for rows.
        assertEquals(View.VISIBLE, book.findViewById(R.id.rlBtn).getVisibility());
        clickAndSettle(book.findViewById(R.id.btnGetIsnfo));
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(View.VISIBLE, book.findViewById(R.id.llList).getVisibility());
        // The full count is kept so the test can check that clearing the search, and the reload at
        // the end, both give back every row.
        int all = list.getAdapter().getCount();
        assertTrue(row(list, "刘洋") >= 0);

        ((EditText) book.findViewById(R.id.etSearch)).setText("第二运营");
        assertTrue(row(list, "陈静") >= 0);
        assertEquals(-1, row(list, "刘洋"));
        ((EditText) book.findViewById(R.id.etSearch)).setText("");
        assertEquals(all, list.getAdapter().getCount());

        // the floating button's department list: the two companies' staff only
        clickAndSettle(book.findViewById(R.id.fenzuFbtn));
        // The latest dialog is the multi-choice department list that the floating button just
        // opened. Both rows are ticked before OK applies the filter.
        AlertDialog depts = (AlertDialog) ShadowDialog.getLatestDialog();
        click(depts.getListView(), "郑州公交第一运营公司");
        click(depts.getListView(), "郑州公交第二运营公司");
        clickAndSettle(depts.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(row(list, "刘洋") >= 0);
        assertTrue(row(list, "陈静") >= 0);
        // An employee outside the two chosen departments must be filtered out.
        assertEquals(-1, row(list, "张伟"));
        // Finishing here makes the next open build a fresh instance, which rereads the stored
        // modify time.
        book.finish();

        // the directory changed since it was loaded: the screen offers to load it again
        PreferencesUtils.putString(home, "EMPLOYEEMODIFYTIME", "2000-01-01 00:00:00");
        book = open(home, R.id.addrress_book, AddressBookActivity.class);
        // The time check runs in the background. The prompt is recognised as the showing dialog
        // that contains btnOK.
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnOK) != null);
        // By the time the prompt shows, the stored time has already been replaced, before the user
        // answers.
        assertNotEquals("2000-01-01 00:00:00", PreferencesUtils.getString(home, "EMPLOYEEMODIFYTIME"));
        clickAndSettle(ShadowDialog.getLatestDialog().findViewById(R.id.btnOK));
        // The reload shows a ProgressDialog. Once that is the latest dialog and no longer showing,
        // the new list is in.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
        // book now points to the new instance, so its list is looked up again.
        assertEquals(all, ((ListView) book.findViewById(R.id.lvAdressDetial)).getAdapter().getCount());
        book.finish();
    }

    @Test
    public void messageToTwoPickedEmployeesReachesTheSentBox() throws Exception {
        MainActivityNew home = loginAs("zhangwei", "123456");
        NewMessageActivity compose = open(home, R.id.newMessageTv, NewMessageActivity.class);
        // With no names, the directory returns with nothing chosen, so sending must stop at the
        // contact check.
        pick(compose);
        clickAndSettle(compose.findViewById(R.id.btn_send));
        assertEquals("请选择联系人", ShadowToast.getTextOfLatestToast());

        // The picked names land in contacts, comma-joined in click order, and the counter shows
        // their number; three picks give "等3位联系人".
        pick(compose, "刘洋", "陈静", "赵磊");
        TextView contacts = compose.findViewById(R.id.contacts);
        assertEquals("刘洋,陈静,赵磊", contacts.getText().toString());
        assertEquals("等3位联系人", ((TextView) compose.findViewById(R.id.contacts_number)).getText().toString());

        // the receivers' dialog: swipe-delete 赵磊
        clickAndSettle(contacts);
        Dialog people = ShadowDialog.getLatestDialog();
        ListView peopleList = people.findViewById(R.id.people_SmLV);
        // The row is built fresh from the adapter, and its last child is clicked as the delete
        // action instead of performing a swipe.
        ViewGroup zhao = (ViewGroup) peopleList.getAdapter().getView(row(peopleList, "赵磊"), null, peopleList);
        clickAndSettle(zhao.getChildAt(zhao.getChildCount() - 1));
        assertEquals(2, peopleList.getAdapter().getCount());
        // sure writes the remaining receivers back to the compose screen.
        clickAndSettle(people.findViewById(R.id.sure));
        assertEquals("刘洋,陈静", contacts.getText().toString());

        // With receivers but no text, the local check stops the send before any request.
        clickAndSettle(compose.findViewById(R.id.btn_send));
        assertEquals("请输入消息内容", ShadowToast.getTextOfLatestToast());
        // a blank text: the server refuses it and the waiting dialog goes
        ((EditText) compose.findViewById(R.id.message_content)).setText("   ");
        clickAndSettle(compose.findViewById(R.id.btn_send));
        waitFor(() -> "发送失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // nanoTime makes the text unique, so the sent-box row found below belongs to this run even
        // if earlier runs sent the same wording.
        final String text = "今晚末班车延后十分钟 " + System.nanoTime();
        ((EditText) compose.findViewById(R.id.message_content)).setText(text);
        clickAndSettle(compose.findViewById(R.id.btn_send));
        // The compose screen finishes itself only on a successful send.
        waitFor(compose::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

        ReceivedNewsActivity sent = open(home, R.id.outboxTv, ReceivedNewsActivity.class);
        final ListView sentList = sent.findViewById(R.id.lv_received);
        // The sent list fills asynchronously, and its adapter can still be null right after
        // opening.
        waitFor(() -> sentList.getAdapter() != null && row(sentList, text) >= 0);
        // The sent row lists the receivers joined the same way as on the compose screen.
        assertTrue(texts(sentList.getAdapter().getView(row(sentList, text), null, sentList)).contains("刘洋,陈静"));
        click(sentList, text);
        MessageDetialActivity detail = next(MessageDetialActivity.class);
        assertEquals(text, ((TextView) detail.findViewById(R.id.tv_message)).getText().toString());
        // For a sent message the detail screen labels the receivers with "收件人: ". The inbox detail
        // shows the sender with "发件人: " instead.
        assertEquals("收件人: 刘洋,陈静", ((TextView) detail.findViewById(R.id.tv_role)).getText().toString());
    }

    @Test
    public void draftsAreSavedReopenedSentAndDeleted() throws Exception {
        MainActivityNew home = loginAs("zhangwei", "123456");
        NewMessageActivity compose = open(home, R.id.newMessageTv, NewMessageActivity.class);
        // Saving a draft runs the same checks as sending, in the same order: contacts first, then
        // text.
        clickAndSettle(compose.findViewById(R.id.save));
        assertEquals("请选择联系人", ShadowToast.getTextOfLatestToast());
        pick(compose, "刘洋", "陈静");
        clickAndSettle(compose.findViewById(R.id.save));
        assertEquals("请输入消息内容", ShadowToast.getTextOfLatestToast());
        EditText content = compose.findViewById(R.id.message_content);
        content.setText("草稿一");
        clickAndSettle(compose.findViewById(R.id.save));
        assertEquals("已保存到草稿箱", ShadowToast.getTextOfLatestToast());
        // The one-second pause gives the two drafts different save times, so the newest-first
        // order checked below is settled.
        Thread.sleep(1000);
        content.setText("草稿二");
        clickAndSettle(compose.findViewById(R.id.save));
        // The draft box is opened from home, so the compose screen is closed first.
        compose.finish();

        // newest first, with the receivers
        DraftBoxActivity drafts = open(home, R.id.draftboxTv, DraftBoxActivity.class);
        final ListView list = drafts.findViewById(R.id.lv_draftbox);
        // The second save made a new draft rather than overwriting the first.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(0, row(list, "草稿二"));
        assertEquals(1, row(list, "草稿一"));
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("刘洋,陈静"));

        // reopened: its text and receivers; sending it removes the draft
        click(list, "草稿二");
        // Tapping a draft starts the compose screen with its text and receivers filled in.
        NewMessageActivity reopened = next(NewMessageActivity.class);
        assertEquals("草稿二", ((EditText) reopened.findViewById(R.id.message_content)).getText().toString());
        assertEquals("刘洋,陈静", ((TextView) reopened.findViewById(R.id.contacts)).getText().toString());
        assertEquals("等2位联系人", ((TextView) reopened.findViewById(R.id.contacts_number)).getText().toString());
        clickAndSettle(reopened.findViewById(R.id.btn_send));
        waitFor(reopened::isFinishing);
        // The send deletes the draft, and runFor lets the still-open draft box refresh the same
        // list view.
        runFor(100);
        assertEquals(1, list.getAdapter().getCount());

        // long press deletes after asking
        int i = row(list, "草稿一");
        // The long-click listener is called directly with a fresh row view, passing the position
        // as the id too.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(i, null, list), i, i);
        // The positive button confirms the delete.
        clickAndSettle(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void inboxMarksReadAndDeletesTheReadMessages() throws Exception {
        // This account starts with two unread messages, as the badge shows.
        MainActivityNew home = loginAs("S0302", "123456");
        final BGABadgeTextView badge = home.findViewById(R.id.inboxTv);
        // The badge count comes from a background fetch, so the test waits for its text.
        waitFor(() -> "2".equals(badge.getBadgeViewHelper().getBadgeText()));
        MessageActivity inbox = open(home, R.id.inboxTv, MessageActivity.class);
        final ListView list = inbox.findViewById(R.id.lv_message);
        assertEquals(2, list.getAdapter().getCount());
        // With nothing read yet, deleting read messages only shows "没有消息" and removes nothing.
        sheet(inbox, "删除已读消息");
        assertEquals("没有消息", ShadowToast.getTextOfLatestToast());

        // reading the newest marks it read
        assertEquals(0, row(list, "花园路农业路临时封闭"));
        click(list, "花园路农业路临时封闭");
        MessageDetialActivity detail = next(MessageDetialActivity.class);
        assertTrue(((TextView) detail.findViewById(R.id.tv_message)).getText().toString().startsWith("花园路农业路临时封闭"));
        assertEquals("发件人: 陈静", ((TextView) detail.findViewById(R.id.tv_role)).getText().toString());
        // Opening the detail sets hasRead in Realm, so exactly one of this account's messages is
        // now read.
        assertEquals(1, inbox(true).size());

        // the read one goes, on the server too: the home screen's next fetch doesn't bring it back
        sheet(inbox, "删除已读消息");
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, row(list, "韩师傅"));
        // Pausing and resuming makes the home screen fetch again. The badge dropping to 1 shows
        // that the deleted message did not come back from the server.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        waitFor(() -> "1".equals(badge.getBadgeViewHelper().getBadgeText()));
        assertEquals(1, inbox(null).size());

        // Marking all as read flags the remaining message without deleting it.
        sheet(inbox, "全部标记为已读");
        assertEquals(1, inbox(true).size());

        // the last one deleted: the inbox shows its empty view
        sheet(inbox, "删除已读消息");
        // When the inbox is emptied, its list is set to GONE so the empty view shows instead.
        waitFor(() -> list.getVisibility() == View.GONE);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        // nothing sent yet: the sent box shows its empty view
        ReceivedNewsActivity sent = open(home, R.id.outboxTv, ReceivedNewsActivity.class);
        final View sentList = sent.findViewById(R.id.lv_received);
        // The sent box likewise hides its list when the server has nothing for this account.
        waitFor(() -> sentList.getVisibility() == View.GONE);
    }

    // ---- helpers ----

    /** The signed-in account's inbox in Realm (hasRead null: all). */
    private static List<MessageEntity> inbox(Boolean hasRead) {
        // The query filters on the stored USER_NO value, so other accounts' messages in the same
        // Realm are not counted.
        RealmQuery<MessageEntity> q = Realm.getDefaultInstance().where(MessageEntity.class)
                .equalTo("username", PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "USER_NO"));
        // A null argument skips the read filter and returns read and unread messages alike.
        if (hasRead != null) {
            q = q.equalTo("hasRead", hasRead);
        }
        return q.findAll();
    }

    /** Opens the inbox's edit sheet and clicks an item. */
    private static void sheet(MessageActivity inbox, String item) throws InterruptedException {
        // The toolbar button opens a dialog sheet, and the item is found by its text anywhere in
        // the dialog's view tree.
        clickAndSettle(inbox.findViewById(R.id.toolbar_right_btn));
        clickAndSettle(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), View.class, item));
    }

    /** Picks the named employees through the directory in picking mode (loading it first) and returns. */
    private static void pick(NewMessageActivity compose, String... names) throws Exception {
        clickAndSettle(compose.findViewById(R.id.img_add));
        // The intent is only peeked, so next can still take it. It is kept as the request to pair
        // with the directory's result.
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        AddressBookActivity book = next(AddressBookActivity.class);
        final ListView list = book.findViewById(R.id.lvAdressDetial);
        // A directory that is already loaded is used as is; only an empty list needs the load
        // button.
        if (list.getAdapter().getCount() == 0) {
            clickAndSettle(book.findViewById(R.id.btnGetIsnfo));
            waitFor(() -> list.getAdapter().getCount() > 0);
        }
        // Names are clicked in the given order, which is the order the compose screen later lists
        // them in.
        for (String name : names) {
            click(list, name);
        }
        clickAndSettle(book.findViewById(R.id.sureBtn));
        assertTrue(book.isFinishing());
        // The directory's result code and data are passed to the compose screen together with the
        // original request. This stands in for the result delivery that happens on a device.
        shadowOf(compose).receiveResult(request, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
        // This gives the compose screen time to update its contacts and counter views.
        runFor(600);
    }

    /** Clicks a home tile and returns the screen it opens. */
    private static <T extends Activity> T open(Activity from, int id, Class<T> type) throws InterruptedException {
        // The started activity is taken by type, so the caller gets the opened screen directly.
        clickAndSettle(from.findViewById(id));
        return next(type);
    }

    /** Clicks the list row showing the text. */
    private static void click(ListView list, String text) throws InterruptedException {
        int i = row(list, text);
        assertTrue(text, i >= 0);
        // A fresh row view is passed because off-screen rows have no child view. The adapter's
        // item id matches what a real tap would report.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
        // 600 ms lets the listener finish and any screen it starts come up.
        runFor(600);
    }

    /** The position of the first list row whose texts contain the text, or -1. */
    private static int row(ListView list, String text) {
        // Every position is built with a null convertView, so rows outside the visible area are
        // searched too. A substring match picks the first row whose flattened texts contain the
        // text.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The texts are gathered depth-first, each followed by "|". Labels "A" and "B" give "A|B|", so
     * a search for "AB" cannot match across two labels. Views that are neither text nor groups add
     * nothing.
     */
    private static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
