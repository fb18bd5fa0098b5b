/*
 * Fragment that overrides nothing, so its default onCreateView supplies no view.
 */
package com.vx.ui.recents;

import android.support.v4.app.Fragment;

public class RecentFragment extends Fragment {
}
