/*
 * Robolectric tests of the session lifecycle, starting from the launcher. They cover first-run
 * permissions and terms, automatic and typed log-in, the update offer and its APK check, log-out
 * and exit, and the re-login dialog after the server rejects the token. Preferences written before
 * launch() stand in for what an earlier run left behind, and the tests read them back to see what
 * the app stored. Permission answers, package signatures and archive info are set through
 * Robolectric's application and package-manager shadows.
 */
package cn.com.tordevia.nextbusee;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import cn.com.tordevia.nextbusee.activity.AboutActivity;
import cn.com.tordevia.nextbusee.activity.LoginActivity;
import cn.com.tordevia.nextbusee.activity.MainActivityNew;
import cn.com.tordevia.nextbusee.activity.ResetPsActivity;
import cn.com.tordevia.nextbusee.activity.SetActivity;
import cn.com.tordevia.nextbusee.utils.AppUtil;
import cn.com.tordevia.nextbusee.utils.ConstantsAPK;
import cn.com.tordevia.nextbusee.utils.PreferencesUtils;
import me.weyye.hipermission.PermissionActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** First run, log-in, update, log-out / exit / forced re-login. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest extends AppTestSupport {

    /**
     * These are the two permissions the first run must obtain. answerPermissions expects
     * HiPermission to request exactly this set.
     */
    private static final String[] NEEDED = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void firstRunAsksForPermissionsUntilGrantedThenTermsThenDriverLogsInByItself() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a device where neither permission is held yet (the launcher asks the PackageManager, HiPermission the context)
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        String[] requested = installed.requestedPermissions;
        List<String> rest = new ArrayList<>(Arrays.asList(requested));
        rest.removeAll(Arrays.asList(NEEDED));
        installed.requestedPermissions = rest.toArray(new String[0]);
        // denyPermissions covers the context-side check that HiPermission makes.
        shadowOf(app).denyPermissions(NEEDED);
        // With a saved account, log-in runs by itself once the first-run steps are done.
        PreferencesUtils.putString(app, "USERNAME", "S0101");
        PreferencesUtils.putString(app, "PASSWORD", "123456");
        launch();

        answerPermissions(PackageManager.PERMISSION_DENIED);   // refused: HiPermission asks again
        // The original list is restored and both permissions granted, so the second round
        // succeeds.
        installed.requestedPermissions = requested;
        shadowOf(app).grantPermissions(NEEDED);
        answerPermissions(PackageManager.PERMISSION_GRANTED);

        // After the grant, the terms dialog shows the asset page in its WebView.
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());
        assertEquals("file:///android_asset/service.html",
                shadowOf((android.webkit.WebView) terms.findViewById(R.id.dio_service)).getLastLoadedUrl());
        terms.findViewById(R.id.service_yes).performClick();
        MainActivityNew home = home();
        // This account's home shows the work plan and work finish tiles and hides run data and
        // monitoring.
        assertEquals(View.VISIBLE, home.findViewById(R.id.workplanRla).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.workfinishRla).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rundataRla).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.monitorRla).getVisibility());
        // After log-in the app has stored "2" under USERPLACE for this account.
        assertEquals("2", PreferencesUtils.getString(app, "USERPLACE"));
        home.finish();
    }

    /** HiPermission's explanation, "下一步", then Android's answer to its request. */
    private static void answerPermissions(int result) throws Exception {
        // One round goes like this: HiPermission's own explanation dialog, whose positive button
        // starts PermissionActivity, which then makes the system request.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.mypermission_title), shadowOf(ask).getTitle());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runFor(100);
        PermissionActivity asking = next(PermissionActivity.class);
        // getNextStartedActivity removes the system intent, so later next calls do not pick it up.
        Intent system = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();   // Android's own dialog
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, system.getAction());
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        // The requested permissions are compared as sets, so their order does not matter.
        assertEquals(new java.util.HashSet<>(Arrays.asList(NEEDED)), new java.util.HashSet<>(Arrays.asList(request.requestedPermissions)));
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        // The answer is delivered directly, with the same result for every requested permission.
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        runFor(100);
        // PermissionActivity finishes after either answer.
        assertTrue(asking.isFinishing());
    }

    @Test
    public void wrongSavedPasswordFallsBackToLogInWhichChecksItsFieldsThenOpensTheDispatcherHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // isFirstIn "1" skips the permissions and terms steps.
        PreferencesUtils.putString(app, "isFirstIn", "1");
        PreferencesUtils.putString(app, "USERNAME", "wangfang");
        PreferencesUtils.putString(app, "PASSWORD", "654321");
        launch();
        // runFor lets the welcome screen's delay pass before the automatic log-in.
        runFor(2000);
        waitForStart();
        // A failed saved log-in shows null_usename and opens the log-in screen with the saved name
        // already filled in.
        assertEquals(app.getString(R.string.null_usename), ShadowToast.getTextOfLatestToast());
        LoginActivity login = next(LoginActivity.class);
        EditText user = login.findViewById(R.id.et_user);
        EditText pass = login.findViewById(R.id.et_pass);
        assertEquals("wangfang", user.getText().toString());

        // Resetting lets the wait below see only the toast from this click.
        ShadowToast.reset();
        click(login.findViewById(R.id.btn_login));   // wrong password: N0002, stays here
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals(app.getString(R.string.null_usename), ShadowToast.getTextOfLatestToast());
        // Nothing was started, so the log-in screen stays.
        assertNull(shadowOf(app).peekNextStartedActivity());

        // Empty fields are checked locally, the user name before the password, and no request is
        // sent.
        user.setText("");
        click(login.findViewById(R.id.btn_login));
        assertEquals(app.getString(R.string.login_username), ShadowToast.getTextOfLatestToast());
        user.setText("wangfang");
        pass.setText("");
        click(login.findViewById(R.id.btn_login));
        assertEquals(app.getString(R.string.login_password), ShadowToast.getTextOfLatestToast());

        pass.setText("123456");
        click(login.findViewById(R.id.btn_login));
        waitForStart();
        assertTrue(login.isFinishing());
        // A successful log-in saves the typed password over the wrong one.
        assertEquals("123456", PreferencesUtils.getString(app, "PASSWORD"));
        MainActivityNew home = next(MainActivityNew.class);
        // This account's home shows run data and reports and hides the work plan.
        assertEquals(View.VISIBLE, home.findViewById(R.id.rundataRla).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.reportFormRla).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.workplanRla).getVisibility());
        home.finish();
    }

    @Test
    public void updateOfferedOnHomeAndInAboutIsDownloadedAndOnlyAnApkSignedLikeTheAppIsHandedToTheInstaller() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        PreferencesUtils.putString(app, "isFirstIn", "1");
        PreferencesUtils.putString(app, "USERNAME", "zhangwei");
        PreferencesUtils.putString(app, "PASSWORD", "123456");
        launch();
        runFor(2000);
        // Both conditions are needed: the update flags are stored, and log-in has started the next
        // screen.
        waitFor(new Callable<Boolean>() {   // Welcome's version check and log-in run side by side
            @Override
            public Boolean call() {
                return "1".equals(PreferencesUtils.getString(app, AppUtil.ISUPDATE))
                        && shadowOf(app).peekNextStartedActivity() != null;
            }
        });
        // An update is offered but is not mandatory, and the server's version is stored.
        assertEquals("0", PreferencesUtils.getString(app, AppUtil.ISMUSTUPDATE));
        assertEquals("1.1.2", PreferencesUtils.getString(app, AppUtil.CURVERSION));
        MainActivityNew home = next(MainActivityNew.class);
        // The home screen shows the update offer as soon as it starts.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.isupdate), ((TextView) offer.findViewById(R.id.prompt_content)).getText().toString());

        // the stub server's file is no APK of this app: the check refuses it, deletes it and says so
        final File apk = new File(ConstantsAPK.APK_DIR, "updataNew.apk");
        // Resetting makes waitForToast wait for the download's toast instead of an earlier one.
        ShadowToast.reset();
        offer.findViewById(R.id.btnOK).performClick();
        waitForToast();
        assertEquals(app.getString(R.string.isupdate_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(apk.exists());
        assertNull(shadowOf(app).peekNextStartedActivity());

        // an APK carrying the app's package name and signature is handed to the installer (About's "check update")
        Signature key = new Signature("3082010a0282010100c0ffee");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{key};
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[]{key};
        // The package manager's archive lookup for the download path now returns this info, with
        // the app's package name and signature.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
        SetActivity settings = openSettings(home);
        click(settings.findViewById(R.id.about));
        AboutActivity about = next(AboutActivity.class);
        // About's update button runs the version check again and shows the same offer dialog.
        click(about.findViewById(R.id.update_btn));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && d.findViewById(R.id.btnOK) != null;
            }
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
        waitForStart();
        // The installer intent is ACTION_VIEW with the APK MIME type and a content URI under the
        // app's FileProvider authority.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("cn.com.tordevia.nextbusee.fileprovider", install.getData().getAuthority());
        // An accepted APK is kept on disk, unlike the refused one.
        assertTrue(apk.exists());
        about.finish();
        settings.finish();
        home.finish();
    }

    @Test
    public void logOutFromSettingsAndExitFromTheMenuGoBackToLogIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivityNew home = loginAs("zhangwei", "123456");
        SetActivity settings = openSettings(home);
        // Log-out asks for confirmation, and only the positive button proceeds.
        click(settings.findViewById(R.id.exit));
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runFor(100);
        next(LoginActivity.class);
        assertTrue(settings.isFinishing());
        assertTrue(home.isFinishing());
        // Log-out clears the saved password but keeps the user name for the log-in screen.
        assertNull(PreferencesUtils.getString(app, "PASSWORD"));
        assertEquals("zhangwei", PreferencesUtils.getString(app, "USERNAME"));

        home = loginAs("wangfang", "123456");
        // A first back press only shows the toast.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(app.getString(R.string.comeback_desktop), ShadowToast.getTextOfLatestToast());   // a second press exits the process
        // The exit menu item returns to log-in and finishes home.
        shadowOf(home).clickMenuItem(R.id.action_exit);
        next(LoginActivity.class);
        assertTrue(home.isFinishing());
    }

    @Test
    public void aTokenTheServerNoLongerKnowsEndsInTheReLoginDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivityNew home = loginAs("zhangwei", "123456");
        SetActivity settings = openSettings(home);
        // The server no longer knows this token, so the next authenticated request gets rejected.
        PreferencesUtils.putString(app, "TOKEN", "expired");
        click(settings.findViewById(R.id.resetps));
        ResetPsActivity reset = next(ResetPsActivity.class);
        ((EditText) reset.findViewById(R.id.password)).setText("abcdef");
        ((EditText) reset.findViewById(R.id.password_again)).setText("abcdef");
        click(reset.findViewById(R.id.btn_reset_password));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && d.findViewById(R.id.warn_btn_outlogin) != null;
            }
        });
        // The warning dialog's log-out button finishes home and settings and opens log-in.
        ShadowDialog.getLatestDialog().findViewById(R.id.warn_btn_outlogin).performClick();
        runFor(100);
        next(LoginActivity.class);
        assertTrue(home.isFinishing());
        assertTrue(settings.isFinishing());
        // The reset screen is closed here because its finishing is not checked.
        reset.finish();
    }

    /**
     * Waits out the welcome delay and the automatic log-in, then takes the home screen that was
     * started.
     */
    private static MainActivityNew home() throws Exception {
        runFor(2000);
        waitForStart();
        return next(MainActivityNew.class);
    }

    /**
     * Waits for any toast; callers reset ShadowToast first so an old toast does not count.
     */
    private static void waitForToast() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
    }
}
