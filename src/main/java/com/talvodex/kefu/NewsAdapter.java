/*
 * Binds news entries to list rows showing title, content and publish date, reusing rows through a
 * NewsViewHolder stored in each view's tag.
 */
package com.talvodex.kefu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talvodex.kefu.entity.NewsBean;
import com.cyberio.SdkUtils;

import java.util.List;

class NewsAdapter extends ArrayAdapter<NewsBean> {

    final ServiceView fragment;

    Activity activity;

    public NewsAdapter(ServiceView fragment, Activity activity, List<NewsBean> activities) {
        super(activity, 0, activities);
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        NewsViewHolder holder = null;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(SdkUtils.getResourceId("adapter_activities", "layout", activity.getPackageName(), activity), null);
            holder = new NewsViewHolder(this);
            holder.title = (TextView) view.findViewById(SdkUtils.getResourceId("title", "id", activity.getPackageName(), activity));
            holder.desc = (TextView) view.findViewById(SdkUtils.getResourceId("desc", "id", activity.getPackageName(), activity));
            holder.time = (TextView) view.findViewById(SdkUtils.getResourceId("time", "id", activity.getPackageName(), activity));
            view.setTag(holder);
        } else {
            holder = (NewsViewHolder) view.getTag();
        }
        // The bean comes from fragment.news rather than from the list given to the constructor,
        // while the row count comes from that constructor list, so the two must hold the same
        // items in the same order.
        NewsBean bean = fragment.news.get(position);
        holder.title.setText(bean.getTitle());
        holder.desc.setText(bean.getContent());
        // add_time is in seconds; multiplying by 1000 gives milliseconds for the shared date
        // format.
        long time = Long.parseLong(bean.getAdd_time()) * 1000;
        holder.time.setText(fragment.dateFormat.format(time));
        return view;
    }
}
