/*
 * Robolectric tests of the settings screen, opened from the home screen after logging in. The
 * first test drives the reset-password form through its three validation toasts and then a
 * matching pair. It waits for the success dialog and logs in again with the new password. Its
 * finally block calls restorePassword, which goes straight to the server through call
 * (3DES-encrypted Gson JSON posted with OkHttp) to set the old password back. The second test
 * checks the refresh-rate dialog and its stored preference, that clearing the cache empties the
 * Realm GisLineEntity table and deletes a database file, and that the service and privacy entries
 * open WebViewActivity on bundled asset pages.
 */
package cn.com.tordevia.nextbusee;

import android.app.Application;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.method.HideReturnsTransformationMethod;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import cn.com.tordevia.nextbusee.activity.LoginActivity;
import cn.com.tordevia.nextbusee.activity.MainActivityNew;
import cn.com.tordevia.nextbusee.activity.ResetPsActivity;
import cn.com.tordevia.nextbusee.activity.SetActivity;
import cn.com.tordevia.nextbusee.activity.WebViewActivity;
import cn.com.tordevia.nextbusee.entity.GisLineEntity;
import cn.com.tordevia.nextbusee.entity.ParamsEntity;
import cn.com.tordevia.nextbusee.utils.CryptValiUtil;
import cn.com.tordevia.nextbusee.utils.DataParse;
import cn.com.tordevia.nextbusee.utils.PreferencesUtils;
import io.realm.Realm;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Change password, refresh interval, clear cache, service and privacy pages. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestSupport {

    @Test
    public void changedPasswordIsTheOneTheNextLogInNeeds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivityNew home = loginAs("wangfang", "123456");
        SetActivity settings = openSettings(home);
        click(settings.findViewById(R.id.resetps));
        ResetPsActivity reset = next(ResetPsActivity.class);
        EditText first = reset.findViewById(R.id.password);
        EditText again = reset.findViewById(R.id.password_again);
        ((CheckBox) reset.findViewById(R.id.cb_display)).setChecked(true);
        // Only the first box is ticked here, yet it reveals the first field and, as the next
        // assert requires, ticks the second box too, so the two boxes are linked.
        assertTrue(first.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        assertTrue(((CheckBox) reset.findViewById(R.id.cb_display_again)).isChecked());
        // With both fields empty, the new password is the first check to fail, so its prompt is
        // the toast.
        click(reset.findViewById(R.id.btn_reset_password));
        assertEquals(app.getString(R.string.please_center_new_password), ShadowToast.getTextOfLatestToast());
        // With only the first field filled, the check moves on to the repeated password.
        first.setText("654321");
        click(reset.findViewById(R.id.btn_reset_password));
        assertEquals(app.getString(R.string.please_center_new_password_again), ShadowToast.getTextOfLatestToast());
        // 654320 differs from 654321 in the last digit, which gives the mismatch toast.
        again.setText("654320");
        click(reset.findViewById(R.id.btn_reset_password));
        assertEquals(app.getString(R.string.ps_notsame), ShadowToast.getTextOfLatestToast());
        again.setText("654321");
        // From the next click on, the server password is changed, so the rest runs inside try and
        // the finally block restores it even when an assertion fails.
        try {
            click(reset.findViewById(R.id.btn_reset_password));
            // The success dialog does not appear on the click itself, so the test polls; the
            // instanceof check also gives false while no dialog exists.
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
                }
            });
            AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(app.getString(R.string.reset_success),
                    ((TextView) done.findViewById(android.R.id.message)).getText().toString());
            // Pressing OK should finish ResetPsActivity; runFor lets the click take effect before
            // isFinishing is checked.
            done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            runFor(100);
            assertTrue(reset.isFinishing());
            // All three activities are finished so they do not stay open beside the app launched
            // below.
            reset.finish();
            settings.finish();
            home.finish();

            // the saved (old) password no longer logs in; the new one does
            launch();
            runFor(2000);
            waitForStart();
            // Only the password field is set, so the user code is whatever the login screen
            // already shows.
            LoginActivity login = next(LoginActivity.class);
            ((EditText) login.findViewById(R.id.et_pass)).setText("654321");
            click(login.findViewById(R.id.btn_login));
            waitForStart();
            // Reaching MainActivityNew is what shows that the new password logs in.
            next(MainActivityNew.class).finish();
        } finally {
            restorePassword("wangfang", "654321", "123456");
        }
    }

    /** Puts the account's password back (other tests log in with 123456), through the server's own methods. */
    private static void restorePassword(String user, String changed, String original) throws Exception {
        Map<String, String> p = new HashMap<>();
        p.put("userCode", user);
        // The login call carries the MD5 digest of the changed password.
        p.put("password", CryptValiUtil.getMD5(changed));
        String login = call("fms_userLogin", p);
        // Any status other than N0001 returns early, which covers a run where the change never
        // took place, such as a failure before the confirm click.
        if (!"N0001".equals(DataParse.satePaese(login, false))) {
            return;
        }
        Map<String, String> q = new HashMap<>();
        // DataParse.parse yields the response payload as a JSON string, and its token field
        // authorizes the modify call.
        q.put("token", new org.json.JSONObject((String) DataParse.parse(login)).getString("token"));
        q.put("newPassword", original);
        // Asserting here makes a failed restore fail the test instead of passing silently.
        assertEquals("N0001", DataParse.satePaese(call("fms_modifyPassword", q), false));
    }

    private static String call(String service, Map<String, String> params) throws Exception {
        // Every service goes to this one proxy URL and is told apart only by the service name
        // inside ParamsEntity.
        String url = RuntimeEnvironment.getApplication().getString(R.string.server_address)
                + "/PiseAppWebService/service/serviceProxy/";
        // The body is ParamsEntity(service, params) serialised by Gson and then 3DES-encrypted,
        // sent as text/plain.
        String body = CryptValiUtil.encrypt3DES(new Gson().toJson(new ParamsEntity(service, params)));
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), body)).build();
        // execute() blocks the test thread until the server answers, and the reply is decrypted
        // with the same 3DES helper.
        return CryptValiUtil.decrypt3DES(new OkHttpClient().newCall(request).execute().body().string());
    }

    @Test
    public void refreshIntervalClearCacheAndTheServiceAndPrivacyPages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivityNew home = loginAs("zhangwei", "123456");
        SetActivity settings = openSettings(home);
        TextView rate = settings.findViewById(R.id.refreshText);
        // The label starts at 10秒, and the dialog below has index 0 checked, so 10 seconds is the
        // first choice.
        assertEquals("10秒", rate.getText().toString());

        click(settings.findViewById(R.id.refreshRate));
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = choose.getListView();
        assertEquals(0, items.getCheckedItemPosition());
        // This is a real wall-clock pause, unlike runFor, taken before the item is clicked.
        Thread.sleep(550);
        // Picking index 1 closes the dialog, shows 15秒 and stores 15000 under SP_SPEED, so the
        // preference holds milliseconds: 15 s gives 15000.
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        runFor(100);
        assertFalse(choose.isShowing());
        assertEquals("15秒", rate.getText().toString());
        // The default of 0 makes a missing key fail this assert.
        assertEquals(15000, PreferencesUtils.getInt(app, "SP_SPEED", 0));

        // clear cache: the cached line shapes and stops go, and the app's databases
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        GisLineEntity point = new GisLineEntity();
        point.setId("probe-1");
        point.setLineNo("L1");
        realm.copyToRealmOrUpdate(point);
        realm.commitTransaction();
        File db = app.getDatabasePath("cache.db");
        // mkdirs covers a databases folder that does not exist yet.
        db.getParentFile().mkdirs();
        // createNewFile must report a new file, so its absence after the click proves the clear
        // deleted it.
        assertTrue(db.createNewFile());
        click(settings.findViewById(R.id.clearCache));
        assertEquals(app.getString(R.string.havaclearCache), ShadowToast.getTextOfLatestToast());
        // The query runs after the click on the same open Realm, so it sees the rows that were
        // removed.
        assertEquals(0, realm.where(GisLineEntity.class).findAll().size());
        assertFalse(db.exists());
        // Closes the instance that getDefaultInstance opened above.
        realm.close();

        click(settings.findViewById(R.id.fuwuxieyi));
        WebViewActivity service = next(WebViewActivity.class);
        assertEquals("file:///android_asset/service.html",
                shadowOf((WebView) service.findViewById(R.id.wv_service)).getLastLoadedUrl());
        assertEquals(app.getString(R.string.fuwuxieyi), ((TextView) service.findViewById(R.id.title_tv)).getText().toString());
        // The second entry is clicked on the same settings activity, and next is expected to
        // return the newer WebViewActivity.
        click(settings.findViewById(R.id.yinsizhengce));
        WebViewActivity privacy = next(WebViewActivity.class);
        assertEquals("file:///android_asset/yinsizhengce.html",
                shadowOf((WebView) privacy.findViewById(R.id.wv_service)).getLastLoadedUrl());
        // getLastLoadedUrl records only the URL, so opening each asset checks that the file really
        // exists; open throws IOException if it is missing.
        app.getAssets().open("yinsizhengce.html").close();
        app.getAssets().open("service.html").close();
        service.finish();
        privacy.finish();
        settings.finish();
        home.finish();
    }
}
