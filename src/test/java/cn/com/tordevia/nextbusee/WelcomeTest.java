/*
 * Checks first launch: the terms dialog is showing, accepting it closes it and stores "1" under
 * isFirstIn, and after two seconds of run time the app goes on to LoginActivity.
 */
package cn.com.tordevia.nextbusee;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.com.tordevia.nextbusee.activity.LoginActivity;
import cn.com.tordevia.nextbusee.utils.PreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest extends AppTestSupport {

    @Test
    public void firstRunShowsTheTermsAndAcceptingThemGoesOnToLogIn() throws Exception {
        Activity welcome = launch();
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());
        // service_yes is the accept button inside the terms dialog.
        terms.findViewById(R.id.service_yes).performClick();
        assertFalse(terms.isShowing());
        assertEquals("1", PreferencesUtils.getString(welcome, "isFirstIn"));
        runFor(2000);
        // Finding a started LoginActivity is the final check.
        next(LoginActivity.class);
    }
}
