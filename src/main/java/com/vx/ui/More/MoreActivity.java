/*
 * Shows a menu screen with back, feedback, settings, share and an echo-canceller toggle. The
 * toggle state lives in the shared SettingsManager under isNativeEchoCancellerEnabled: onCreate
 * reads it, and a change goes through a confirmation dialog that saves the flipped value and exits
 * the process so it takes effect on the next start. The settings path sets settingslogin in the
 * same store and launches the login screen with request code 2. onActivityResult then closes this
 * screen when the login screen reports loginSuccess.
 */
package com.vx.ui.More;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.vox.alfaasss.R;
import com.vx.ui.LoginActivity;
import com.vx.ui.dialpad.DialerFragment;
import com.vx.utils.SettingsManager;

public class MoreActivity extends AppCompatActivity {

    private ToggleButton echoToggle;
    private String TAG = "MoreActivity";

    private SettingsManager settings;

    /**
     * Builds a custom dialog whose RESTART button commits the given value. enabled is the value to
     * store, not the current one. Any exception while building or showing the dialog is printed
     * and swallowed, so no dialog appears.
     */
    private void showRestartDialog(String message, final boolean enabled) {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_confirmation);
            // Back presses and outside taps cannot close it, so the user must choose RESTART or
            // IGNORE.
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView txtMessage = (TextView) dialog.findViewById(R.id.tv_alert_message);
            TextView txtTitle = (TextView) dialog.findViewById(R.id.tv_alert_title1);

            Button btnOK = (Button) dialog.findViewById(R.id.btn_alert_ok);
            Button btnCancel = (Button) dialog.findViewById(R.id.btn_alert_cancel);
            btnCancel.setText("IGNORE");
            btnOK.setText("RESTART");
            Log.i(TAG, "isEnable "+enabled);
            txtMessage.setText(""+message);
            btnOK.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Syncs the toggle and persists the value before the process ends; onCreate
                    // reads this saved value when the app starts again.
                    echoToggle.setChecked(enabled);
                    settings.putBoolean("isNativeEchoCancellerEnabled", enabled);
                    // The process is terminated so the new echo canceller setting applies on restart
                    Runtime.getRuntime().exit(0);
                }
            });

            // IGNORE only closes the dialog and writes nothing to settings.
            btnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                }
            });

            if (dialog != null)
                dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        echoToggle = (ToggleButton) findViewById(R.id.echo_toggle_button);
        settings = SettingsManager.getInstance(getApplicationContext());
        TextView tv = (TextView) findViewById(R.id.echo_canceller_tv);
        // TextView marquee scrolling runs only while the view is selected, so this starts it if
        // the layout uses marquee.
        tv.setSelected(true);
        // The toggle is set only when the stored flag is true; otherwise it keeps the checked
        // state the layout gives it.
        if(settings.getBoolean("isNativeEchoCancellerEnabled"))
            echoToggle.setChecked(true);

    }

    public void BackButtonClick(View view){
        finish();
    }

    public void FeedBackClick(View view){
        Intent intent = new Intent(MoreActivity.this, UserFeedBackActivity.class);
        startActivity(intent);
    }

    public void SettingsClick(View view) {
        Intent intent = new Intent(MoreActivity.this, LoginActivity.class);
        // The flag is written before launching so it is already in settings when the login screen
        // runs. Request code 2 is matched in onActivityResult.
        settings.putBoolean("settingslogin", true);
        startActivityForResult(intent, 2);
    }

    public void ShareApp(View view){
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Zentel");
        String shareMessage = "Hi I am using Zentel.It offers amazing voip experience. " +
                "I would like to invite you to try Zentel and feel the experience " +
                "https://play.google.com/store/apps/details?id=com.example.zentel";
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        shareIntent.setType("text/plain");
        // The chooser lists the apps that accept text/plain, titled with the share_with string.
        startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.share_with)));
    }

    /**
     * Offers the opposite of the stored flag: stored true opens the dialog with enabled false, and
     * stored false opens it with true. This is allowed only when DialerFragment's static
     * registrationStatus view reads exactly "Ready to call", so that view must already be set. Any
     * other text shows a toast instead.
     */
    public void enableOrDisableEchoCanceller(View view) {
        Log.i(TAG, "isEchoCancellerEnabled " + settings.getBoolean("isNativeEchoCancellerEnabled"));
        if(DialerFragment.registrationStatus.getText().toString().equals("Ready to call")) {
            if(settings.getBoolean("isNativeEchoCancellerEnabled"))
                showRestartDialog("Setting software echo canceller instead of native. To apply these changes dialer has to be Restarted", false);
            else
                showRestartDialog("Setting native echo canceller instead of software. To apply these changes dialer has to be Restarted", true);
        } else {
            Toast.makeText(getApplicationContext(), "Please Register", Toast.LENGTH_SHORT).show();
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Only request 2 is handled. A null data intent or a missing MESSAGE extra throws, and
            // the catch prints it and leaves this screen open.
            if(requestCode == 2) {
                if(data.getStringExtra("MESSAGE").equals("loginSuccess")) {
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
