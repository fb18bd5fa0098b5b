/*
 * Collects a star rating and a set of checked reasons, then uploads them as one pipe-separated
 * message on a background thread. The reasons come from the feedback_screen_strings array, wrapped
 * as unchecked items shared with FeedBackListAdapter. The adapter records checked row indexes in
 * its feedbackString and reports each change through onSelectionChanged. Submit stays disabled
 * until a rating above zero or a checked row enables it. On submit the message is built, the
 * rating and checks are reset, and SendFeedbackTask shows a loading dialog, uploads, toasts and
 * closes the screen.
 */
package com.vx.ui.More;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Toast;

import com.vox.alfaasss.R;
import com.vx.core.android.listener.FeedbackSelectionListener;
import com.vx.core.android.model.FeedBackItem;
import com.vx.core.android.util.DeviceUtils;
import com.vx.ui.LoadingDialog;
import com.vx.ui.adapter.FeedBackListAdapter;
import com.vx.utils.FeedbackUploader;
import com.vx.utils.SettingsManager;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserFeedBackActivity extends AppCompatActivity implements FeedbackSelectionListener {

    private ListView feedbackListView;
    /**
     * Because the field is static, it refers to the button of the most recently created instance.
     */
    public static Button submitButton;
    private FeedBackListAdapter adapter;
    private String feedbackString = "";
    private SettingsManager settings;
    private String TAG = "UserFeedBackActivity";
    private LoadingDialog loadingDialog;
    private RatingBar ratingBar;

    /**
     * The adapter is given this same list, so flags changed by uncheckAll reach the rows after
     * notifyDataSetChanged.
     */
    private ArrayList<FeedBackItem> items = new ArrayList<>();

    /**
     * Appends one unchecked item per string, in order, so a row's position equals its string's
     * index in the array. That index is what ends up in the message. Items already in the list are
     * kept.
     */
    private void addFeedbackItems(List<String> feedBackStringItems){

        if (feedBackStringItems.size() > 0) {
            for (int i = 0; i < feedBackStringItems.size(); i++) {
                items.add(new FeedBackItem(feedBackStringItems.get(i), false));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_feed_back);
        settings = SettingsManager.getInstance(getApplicationContext());
        feedbackListView = (ListView) findViewById(R.id.feedback_list_view);
        submitButton = (Button) findViewById(R.id.feedback_submit_button);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        // Submit stays disabled until onRatingChanged or onSelectionChanged enables it.
        submitButton.setEnabled(false);
        submitButton.setTextColor(getResources().getColor(R.color.submit_button_disable_color));

        Log.i(TAG, "default rating "+ratingBar.getRating());

        addFeedbackItems(Arrays.asList(getResources().getStringArray(R.array.feedback_screen_strings)));
        adapter = new FeedBackListAdapter(this, items);
        feedbackListView.setAdapter(adapter);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trims one trailing comma and one leading comma, then collapses double commas.
                // For example, ",2,,5," becomes ",2,,5", then "2,,5", then "2,5".
                feedbackString = adapter.feedbackString;

                if (feedbackString != null && feedbackString.length() > 0 && feedbackString.charAt(feedbackString.length() - 1) == ',') {
                    feedbackString = feedbackString.substring(0, feedbackString.length() - 1);
                }
                if (feedbackString != null && feedbackString.length() > 0 && feedbackString.charAt(0) == ',') {
                    feedbackString = feedbackString.substring(1, feedbackString.length());
                }
                feedbackString = feedbackString.replace(",,", ",");

                // Reset so the next selection starts from an empty index list.
                adapter.feedbackString = "";
                // Message: rating digit|brandpin|username|device id|selected item indexes
                String sendMsg = String.valueOf(ratingBar.getRating()).charAt(0) +"|";
                sendMsg +=settings.getString("login_brandpin") + "|";
                sendMsg +=settings.getString("login_username") + "|";
                sendMsg +=DeviceUtils.getDeviceId(UserFeedBackActivity.this) + "|";
                sendMsg +=feedbackString;

                ratingBar.setRating(0);
                uncheckAll();
                // THREAD_POOL_EXECUTOR runs the upload alongside other AsyncTasks instead of
                // queuing behind them on the default serial executor.
                new SendFeedbackTask(sendMsg).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                Log.i(TAG, "Ratting bar "+rating);
                // This only enables submit; setting the rating back to 0 does not disable it here.
                if(rating > 0) {
                    submitButton.setEnabled(true);
                    submitButton.setTextColor(Color.WHITE);
                }
            }
        });
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread before and after doInBackground. The
     * task stores its dialog in the activity's loadingDialog field so onPause can also dismiss it.
     */
    private class SendFeedbackTask extends AsyncTask<Void, Void, Void> {

        String message = "";

        public SendFeedbackTask(String msg) {
            message = msg;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // An encoding exception is printed, and the task still continues to onPostExecute.
                FeedbackUploader.upload(message, "");

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            loadingDialog = new LoadingDialog(UserFeedBackActivity.this);
            loadingDialog.show();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // The dismiss is guarded and any Throwable is caught because onPause may already
                // have dismissed the dialog or the window may be gone.
                if (loadingDialog != null)
                    loadingDialog.dismiss();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            Toast.makeText(getApplicationContext(), "FeedBack sent Successfully", Toast.LENGTH_SHORT).show();
            finish();
            super.onPostExecute(result);
        }
    }

    /**
     * Clears the model flags and redraws. getView inflates fresh rows and checks a box only for
     * checked items, so every redrawn box shows unchecked.
     */
    private void uncheckAll() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setChecked(false);
        }
        adapter.notifyDataSetChanged();
    }

    public void BackClick(View view) {
        finish();
    }

    @Override
    public void onSelectionChanged(boolean isClicked) {

        if(isClicked) {
            submitButton.setEnabled(true);
            submitButton.setTextColor(Color.WHITE);
        } else {
            if (ratingBar.getRating() > 0) {
                submitButton.setEnabled(true);
                submitButton.setTextColor(Color.WHITE);
            } else {
                submitButton.setEnabled(false);
                submitButton.setTextColor(getResources().getColor(R.color.submit_button_disable_color));
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (loadingDialog != null)
                loadingDialog.dismiss();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
