/*
 * Robolectric tests of the More screen's buttons, each found by its visible label through the
 * shared click helper. They check that the screen finishes, which intents start, and the login
 * round trip that saves the account.
 */
package com.vx.ui.More;

import static com.vx.ui.HomeActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.vox.alfaasss.R;
import com.vx.ui.LoginActivity;
import com.vx.utils.SettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    /**
     * JUnit creates a new test instance for each method, so every test gets a fresh activity and
     * decor view.
     */
    private MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
    private View root = more.getWindow().getDecorView();

    @Test
    public void backClosesTheScreen() {
        click(root, "Back");
        assertTrue(more.isFinishing());
    }

    @Test
    public void feedbackOpensTheFeedbackScreen() {
        click(root, "Feedback");
        assertEquals(UserFeedBackActivity.class.getName(),
                shadowOf(more).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsLoginSavesTheAccountAndClosesMore() {
        click(root, "Settings");
        // Settings must start LoginActivity for a result, so the test reads it from the for-result
        // queue.
        ShadowActivity.IntentForResult started = shadowOf(more).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), started.intent.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started.intent).setup().get();
        SettingsManager settings = SettingsManager.getInstance(login);

        ((EditText) login.findViewById(R.id.brandpin_et)).setText("77");
        ((EditText) login.findViewById(R.id.username_et)).setText("alice");
        // With the password still empty, the click must be refused: the activity stays open and no
        // username is saved.
        click(login.getWindow().getDecorView(), "Login");
        assertFalse(login.isFinishing());
        assertEquals("", settings.getString("login_username"));

        ((EditText) login.findViewById(R.id.password_et)).setText("secret");
        click(login.getWindow().getDecorView(), "Login");
        assertTrue(login.isFinishing());
        assertEquals("77", settings.getString("login_brandpin"));
        assertEquals("alice", settings.getString("login_username"));
        // Passes the login's result code and intent back to More by hand; More must then finish.
        shadowOf(more).receiveResult(started.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertTrue(more.isFinishing());
    }

    @Test
    public void shareOpensAChooserWithTheInvitation() {
        click(root, "Share");
        Intent chooser = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared intent travels inside the chooser as EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        // Only a fragment of the invitation text is checked, so the rest of its wording can
        // change.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("I would like to invite you"));
    }
}
