/*
 * Binds each activity entry to a recycled row showing its title, content and time, reading the
 * entry and the date format from the owning ActivityPanel.
 */
package com.talvodex.kefu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talvodex.kefu.entity.ActivityBean;
import com.cyberio.SdkUtils;

import java.util.List;

class ActivityAdapter extends ArrayAdapter<ActivityBean> {
    Activity activity;
    final ActivityPanel owner;

    public ActivityAdapter(final ActivityPanel panel, final Activity context,
            final List<ActivityBean> payments) {
        // Resource id 0 is unused since getView inflates its own layout.
        super(context, 0, payments);
        this.owner = panel;
        activity = context;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View view = convertView;
        ActivityViewHolder holder = null;
        // Only a new row is inflated and searched for its views; a recycled one reuses the holder
        // kept in its tag.
        if (view == null) {
            view = activity.getLayoutInflater()
                    .inflate(SdkUtils.getResourceId("adapter_activities", "layout", activity.getPackageName(), activity), null);
            holder = new ActivityViewHolder(this);
            holder.titleView = (TextView) view.findViewById(SdkUtils.getResourceId("title", "id",
                    activity.getPackageName(), activity));
            holder.descView = (TextView) view.findViewById(SdkUtils.getResourceId("desc", "id", activity.getPackageName(),
                    activity));
            holder.timeView = (TextView) view.findViewById(SdkUtils.getResourceId("time", "id", activity.getPackageName(),
                    activity));
            view.setTag(holder);
        } else {
            holder = (ActivityViewHolder) view.getTag();
        }
        // Entries come from owner.activities by position, the same list the handler passes to this
        // adapter.
        ActivityBean activity = owner.activities.get(position);
        holder.titleView.setText(activity.getTitle());
        holder.descView.setText(activity.getContent());
        // add_time is in seconds
        long add_time = Long.parseLong(activity.getAdd_time()) * 1000;
        // For example "1500000000" becomes 1500000000000 before formatting; a non-numeric or null
        // add_time makes Long.parseLong throw.
        holder.timeView.setText(owner.dateFormat.format(add_time));
        return view;
    }
}
