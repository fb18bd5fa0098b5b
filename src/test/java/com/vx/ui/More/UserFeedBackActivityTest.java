/*
 * Robolectric tests of the feedback screen against a real in-process HTTP server, so the upload
 * runs from the form through FeedbackUploader to the wire. Before each test the server starts on a
 * free port and FeedbackUploader is redirected to it. The activity is then built and its list rows
 * laid out so they can be clicked.
 */
package com.vx.ui.More;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RatingBar;

import com.sun.net.httpserver.HttpServer;
import com.vox.alfaasss.R;
import com.vx.ui.LoadingDialog;
import com.vx.utils.FeedbackUploader;
import com.vx.utils.SettingsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UserFeedBackActivityTest {

    private HttpServer server;
    /**
     * Capacity one: the handler adds the single expected body, and a second post would make add
     * throw inside the handler.
     */
    private BlockingQueue<String> received = new ArrayBlockingQueue<>(1);
    private UserFeedBackActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        // Port zero lets the system choose a free port, which is read back two lines below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/feedback", exchange -> {
            received.add(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            // A content length of 2 matches the two bytes of OK written next.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("OK".getBytes());
            exchange.close();
        });
        server.start();
        FeedbackUploader.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/feedback";
        activity = Robolectric.buildActivity(UserFeedBackActivity.class).setup().get();
        list = (ListView) activity.findViewById(R.id.feedback_list_view);
        // Without this, the ListView has no child rows and getChildAt would return null.
        shadowOf(list).populateItems();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void clickTopic(int position) {
        list.getChildAt(position).performClick();
    }

    @Test
    public void submitIsEnabledOnlyByATopicOrARating() {
        assertFalse(UserFeedBackActivity.submitButton.isEnabled());
        clickTopic(1);
        assertTrue(UserFeedBackActivity.submitButton.isEnabled());
        // A second click on the same row must deselect it, so the button follows the current
        // selection rather than any past click.
        clickTopic(1);
        assertFalse(UserFeedBackActivity.submitButton.isEnabled());
        ((RatingBar) activity.findViewById(R.id.ratingBar)).setRating(2);
        assertTrue(UserFeedBackActivity.submitButton.isEnabled());
    }

    @Test
    public void aTappedCheckBoxStaysCheckedWhenTheListRedraws() {
        ((CheckBox) list.getChildAt(3).findViewById(R.id.feedback_check_box)).performClick();
        ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
        // The rows are rebound after the data change, and a tapped box must still be checked.
        shadowOf(list).populateItems();
        assertTrue(((CheckBox) list.getChildAt(3).findViewById(R.id.feedback_check_box)).isChecked());
    }

    @Test
    public void submitSendsTheFeedbackAndCloses() throws Exception {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "dev1");
        SettingsManager settings = SettingsManager.getInstance(activity);
        settings.putString("login_brandpin", "77");
        settings.putString("login_username", "alice");
        clickTopic(0);
        clickTopic(1);
        clickTopic(2);
        // Rows 0, 1 and 2 are toggled on and row 1 off again, leaving 0 and 2 selected, which
        // appears as 0,2 in the body.
        clickTopic(1);
        ((RatingBar) activity.findViewById(R.id.ratingBar)).setRating(4);
        UserFeedBackActivity.submitButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);

        String body = received.poll(10, TimeUnit.SECONDS);
        // The pipe-separated fields are rating, brand pin, username, device id and selected rows:
        // 4, 77, the stored username, dev1 and 0,2, with empty comments.
        assertEquals("message=4|77|alice|dev1|0,2&comments=", URLDecoder.decode(body, "UTF-8"));
        // The activity finishes asynchronously after the upload, so the main looper is idled every
        // 50 ms, at most 100 times or about five seconds.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals("FeedBack sent Successfully", ShadowToast.getTextOfLatestToast());
    }
}
