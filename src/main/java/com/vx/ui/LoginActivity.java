/*
 * Collects brand pin, username and password, stores them through SettingsManager under login_*
 * keys, and hands RESULT_OK with a loginSuccess message back to the starting activity.
 */
package com.vx.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.vox.alfaasss.R;
import com.vx.utils.SettingsManager;

public class LoginActivity extends AppCompatActivity {

    private EditText brandpinEditText;
    private EditText usernameEditText;
    private EditText passwordEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        brandpinEditText = (EditText) findViewById(R.id.brandpin_et);
        usernameEditText = (EditText) findViewById(R.id.username_et);
        passwordEditText = (EditText) findViewById(R.id.password_et);
    }

    public void LoginClick(View view) {
        // Brand pin and username are trimmed, but the password is kept as typed, so spaces around
        // a password count as part of it.
        String brandpin = brandpinEditText.getText().toString().trim();
        String username = usernameEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString();
        // Any empty field stops here with a toast, and nothing is saved or finished; for the
        // trimmed fields, input of only spaces also counts as empty.
        if (brandpin.length() == 0 || username.length() == 0 || password.length() == 0) {
            Toast.makeText(getApplicationContext(), "Please fill all fields", Toast.LENGTH_SHORT).show();
            return;
        }
        SettingsManager settings = SettingsManager.getInstance(getApplicationContext());
        settings.putString("login_brandpin", brandpin);
        settings.putString("login_username", username);
        settings.putString("login_password", password);
        // MoreActivityTest shows that MoreActivity closes itself when it receives this result.
        Intent intent = new Intent();
        intent.putExtra("MESSAGE", "loginSuccess");
        setResult(RESULT_OK, intent);
        finish();
    }
}
