/*
 * Callback that reports a feedback choice being turned on or off.
 */
package com.vx.core.android.listener;

public interface FeedbackSelectionListener {
    void onSelectionChanged(boolean isClicked);
}
