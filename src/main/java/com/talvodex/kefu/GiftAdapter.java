/*
 * Binds gift entries to rows of the gift list, reusing rows through a GiftViewHolder kept in each
 * view's tag. Each row shows the title, the expiry date, a progress bar computed from the card
 * counts, an icon fetched through the fragment's image loader, and a claim button whose label and
 * background follow the gift state. Button taps go to GiftReceiveClickListener.
 */
package com.talvodex.kefu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvodex.kefu.entity.GiftBean;
import com.cyberio.SdkUtils;

import java.util.List;

class GiftAdapter extends ArrayAdapter<GiftBean> {

    final ServiceView fragment;

    Activity activity;

    public GiftAdapter(ServiceView fragment, Activity activity, List<GiftBean> activities) {
        super(activity, 0, activities);
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        GiftViewHolder holder = null;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(SdkUtils.getResourceId("adapter_gift", "layout", activity.getPackageName(), activity), null);
            holder = new GiftViewHolder(this);
            holder.icon = (ImageView) view.findViewById(SdkUtils.getResourceId("icon", "id", activity.getPackageName(), activity));
            holder.title = (TextView) view.findViewById(SdkUtils.getResourceId("title", "id", activity.getPackageName(), activity));
            holder.time = (TextView) view.findViewById(SdkUtils.getResourceId("time", "id", activity.getPackageName(), activity));
            holder.progress = (ProgressBar) view.findViewById(SdkUtils.getResourceId("progress", "id", activity.getPackageName(), activity));
            holder.button = (Button) view.findViewById(SdkUtils.getResourceId("getGift", "id", activity.getPackageName(), activity));
            // The button's original background is saved once, when the row is first built, so a
            // recycled row whose button got the claimed drawable can be restored when it shows an
            // unclaimed gift.
            holder.background = holder.button.getBackground();
            view.setTag(holder);
        } else {
            holder = (GiftViewHolder) view.getTag();
        }
        GiftBean bean = getItem(position);
        holder.title.setText(bean.getTitle());
        // limit_time is in seconds; multiplying by 1000 gives milliseconds for the fragment's date
        // format.
        long time = Long.parseLong(bean.getLimit_time()) * 1000;
        holder.time.setText(fragment.dateFormat.format(time));
        long max = Long.parseLong(bean.getCard_num_total());
        long current = Long.parseLong(bean.getCard_num());
        // Percentage of cards already handed out
        long progress = max == 0 ? 100 : 100 * (max - current) / max;
        // Example: total 200 and remaining 50 give 100*150/200 = 75; a total of 0 shows 100; a
        // remaining count above the total gives a negative value, which is clamped to 0.
        holder.progress.setProgress((int) (progress < 0 ? 0 : progress));
        if (bean.getState() == 0) {
            holder.button.setText("领取");
            holder.button.setBackgroundDrawable(holder.background);
        } else {
            holder.button.setText("已领取");
            holder.button.setBackgroundResource(SdkUtils.getResourceId("fg_bg_gift_no", "drawable", fragment.getActivity().getPackageName(), fragment.getActivity()));
        }
        // A new listener is attached on every bind because a recycled row shows a different bean;
        // keeping the old one would act on the gift shown there before.
        holder.button.setOnClickListener(new GiftReceiveClickListener(this, bean));
        Bitmap bitmap = fragment.imageLoader.loadBitmap("https://file.gamehost.example:9000" + bean.getIcon(), holder.icon, new GiftImageCallback(this));
        // When loadBitmap returns a bitmap at once it is set here; otherwise the icon view and
        // GiftImageCallback were handed to the loader.
        if (bitmap != null) {
            holder.icon.setImageBitmap(bitmap);
        }
        return view;
    }
}
