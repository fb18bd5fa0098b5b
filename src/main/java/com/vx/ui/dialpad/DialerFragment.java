package com.vx.ui.dialpad;

// The VoIP server's registration is not rebuilt here: with no server, an account
// saved by the login screen counts as registered.

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vox.alfaasss.R;
import com.vx.utils.SettingsManager;

public class DialerFragment extends Fragment {

    /**
     * Static: it points at the view from the latest onCreateView, and tests read it directly.
     */
    public static TextView registrationStatus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialer, container, false);
        registrationStatus = (TextView) view.findViewById(R.id.registration_status);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any saved username counts as registered; a missing key reads as empty, not null.
        if (SettingsManager.getInstance(getActivity()).getString("login_username").length() > 0)
            registrationStatus.setText("Ready to call");
        else
            registrationStatus.setText("Not registered");
    }
}
