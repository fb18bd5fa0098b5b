/*
 * Shows each feedback item as a row with a checkbox and keeps a comma-separated list of the
 * checked row positions in the public feedbackString. The Context passed in must also implement
 * FeedbackSelectionListener: it is cast and, after every checkbox change, told whether any
 * position remains listed. The rows use the caller's own list, so checked flags written here are
 * visible to the caller. Tapping the row layout toggles the checkbox, which runs the same change
 * listener.
 */
package com.vx.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vox.alfaasss.R;
import com.vx.core.android.listener.FeedbackSelectionListener;
import com.vx.core.android.model.FeedBackItem;

import java.util.ArrayList;

public class FeedBackListAdapter extends BaseAdapter {

    private ArrayList<FeedBackItem> items;
    Context context;
    LayoutInflater inflater = null;
    /**
     * Holds positions in the order they were checked: checking rows 3 then 1 gives "3,1". The
     * activity reads and clears it on submit.
     */
    public String feedbackString = "";
    private FeedbackSelectionListener callback;

    public FeedBackListAdapter(Context context, ArrayList<FeedBackItem> items) {
        this.items = items;
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Throws ClassCastException if the context does not implement FeedbackSelectionListener.
        callback = (FeedbackSelectionListener) context;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows.
        if (items != null && items.size() > 0) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row and ignores convertView, so no listener is carried over to
        // another position. The holder exists only for this row's closures.
        final ViewHolder holder = new ViewHolder();
        View vi = inflater.inflate(R.layout.feedback_item, null);
        holder.nameText = (TextView) vi.findViewById(R.id.feedback_name_tv);
        holder.checkBox = (CheckBox)vi.findViewById(R.id.feedback_check_box);
        holder.layout = (RelativeLayout) vi.findViewById(R.id.feedback_main_layout);

        final FeedBackItem item = items.get(position);
        if(item != null) {
            holder.nameText.setSelected(true);
            // The box is checked before the listener is attached, so binding a row never fires the
            // change listener.
            if(item.isChecked()) {
                holder.checkBox.setChecked(true);
            }
            holder.layout.setSelected(false);
            holder.nameText.setText(item.getName());

            holder.checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.setChecked(isChecked);
                    if (!isChecked) {
                        // Unchecking removes the position's digits and closes the gap: removing 1
                        // from "3,1,4" gives "3,,4", then "3,4". The trims below handle a removed
                        // first or last entry.
                        feedbackString = feedbackString.replace("" + position, "");
                        feedbackString = feedbackString.replace(",,", ",");
                    } else {
                        if (feedbackString.equals("")) {
                            feedbackString = "" + position;
                        } else {
                            feedbackString = feedbackString + "," + position;
                        }
                    }
                    if (feedbackString != null && feedbackString.length() > 0 && feedbackString.charAt(feedbackString.length() - 1) == ',') {
                        feedbackString = feedbackString.substring(0, feedbackString.length() - 1);
                    }
                    if (feedbackString != null && feedbackString.length() > 0 && feedbackString.charAt(0) == ',') {
                        feedbackString = feedbackString.substring(1, feedbackString.length());
                    }
                    Log.i("FeedBackListAdapter", "feedbackString is " + feedbackString);
                    // An empty string means nothing is checked; the activity uses this to decide
                    // whether submit stays enabled.
                    if (feedbackString.equals("")) {
                        callback.onSelectionChanged(false);
                    } else {
                        callback.onSelectionChanged(true);
                    }
                }
            });
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row tap flips the box, and setChecked then fires the change listener
                    // above, which updates feedbackString.
                    if (holder.checkBox.isChecked()) {
                        item.setChecked(false);
                        holder.checkBox.setChecked(false);
                    } else {
                        item.setChecked(true);
                        holder.checkBox.setChecked(true);
                    }
                }
            });



        }

        return vi;
    }

    public class ViewHolder {
        TextView nameText;
        CheckBox checkBox;
        RelativeLayout layout;
    }
}
