/*
 * Robolectric tests of the home screen and the More screen's echo-canceller toggle, plus a click
 * helper that MoreActivityTest imports. They start real activities, read the dialer's static
 * status view, and inspect toasts and dialogs through Robolectric shadows.
 */
package com.vx.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.vox.alfaasss.R;
import com.vx.ui.More.MoreActivity;
import com.vx.ui.dialpad.DialerFragment;
import com.vx.utils.SettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    // Clicks the view that shows exactly this text, as a user would
    public static void click(View root, String text) {
        ArrayList<View> views = new ArrayList<>();
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) {
            // findViewsWithText matches substrings and ignores case, so this exact comparison
            // picks the intended label; every matched view is cast to TextView.
            if (((TextView) view).getText().toString().equals(text)) {
                view.performClick();
                return;
            }
        }
        // A missing label fails the test instead of silently doing nothing.
        throw new AssertionError("no view shows " + text);
    }

    /**
     * HomeActivity is built first so that DialerFragment's static status view exists and has been
     * through onResume before More opens.
     */
    private MoreActivity openMore() {
        Robolectric.buildActivity(HomeActivity.class).setup();
        return Robolectric.buildActivity(MoreActivity.class).setup().get();
    }

    @Test
    public void startShowsThePagesAndTheRegistrationStatus() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pager = (ViewPager) home.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Contacts ", pager.getAdapter().getPageTitle(0));
        assertEquals(" Dialpad ", pager.getAdapter().getPageTitle(1));
        assertEquals(" Recents ", pager.getAdapter().getPageTitle(2));
        assertTrue(DialerFragment.registrationStatus.isShown());
        // No username is stored in this test, so the empty-string default yields Not registered.
        assertEquals("Not registered", DialerFragment.registrationStatus.getText().toString());
    }

    @Test
    public void echoCancellerAsksToRegisterFirst() {
        MoreActivity more = openMore();
        more.findViewById(R.id.echo_toggle_button).performClick();
        assertEquals("Please Register", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void echoCancellerOffersRestartWhenRegistered() {
        Context context = RuntimeEnvironment.getApplication();
        // A stored username counts as registered; it sets the dialer status and makes the echo
        // toggle show a dialog.
        SettingsManager.getInstance(context).putString("login_username", "alice");
        MoreActivity more = openMore();
        assertEquals("Ready to call", DialerFragment.registrationStatus.getText().toString());
        more.findViewById(R.id.echo_toggle_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Setting native echo canceller instead of software. To apply these changes dialer has to be Restarted",
                ((TextView) dialog.findViewById(R.id.tv_alert_message)).getText().toString());
        // The helper searches the dialog's root view for the IGNORE button by its text.
        click(dialog.findViewById(R.id.btn_alert_ok).getRootView(), "IGNORE");
        assertFalse(dialog.isShowing());
        // Ignoring must close the dialog and leave the native echo canceller flag off.
        assertFalse(SettingsManager.getInstance(context).getBoolean("isNativeEchoCancellerEnabled"));
    }
}
