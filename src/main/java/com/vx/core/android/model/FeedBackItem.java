/*
 * Holds one feedback topic's label and its selected state; the label is fixed at construction
 * while the checked flag can change.
 */
package com.vx.core.android.model;

public class FeedBackItem {

    private String name;
    private boolean checked;

    public FeedBackItem(String name, boolean checked) {
        this.name = name;
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
