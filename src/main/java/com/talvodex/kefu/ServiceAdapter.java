/*
 * Binds service entries to rows that show only a title, reusing rows through a ServiceViewHolder
 * kept in each view's tag.
 */
package com.talvodex.kefu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talvodex.kefu.entity.ServiceBean;
import com.cyberio.SdkUtils;

import java.util.List;

class ServiceAdapter extends ArrayAdapter<ServiceBean> {

    final ServiceView fragment;

    Activity activity;

    public ServiceAdapter(ServiceView fragment, Activity activity, List<ServiceBean> activities) {
        super(activity, 0, activities);
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ServiceViewHolder holder = null;
        // A row is inflated and its title view looked up only when no recycled view is offered; a
        // recycled view carries its holder in the tag, which saves repeating findViewById.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(SdkUtils.getResourceId("adapter_service", "layout", activity.getPackageName(), activity), null);
            holder = new ServiceViewHolder(this);
            holder.title = (TextView) view.findViewById(SdkUtils.getResourceId("title", "id", activity.getPackageName(), activity));
            view.setTag(holder);
        } else {
            holder = (ServiceViewHolder) view.getTag();
        }
        // getItem reads from the list passed to the constructor.
        ServiceBean bean = getItem(position);
        holder.title.setText(bean.getTitle());
        return view;
    }
}
