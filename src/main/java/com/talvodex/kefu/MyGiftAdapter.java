/*
 * Builds rows for the user's gift list: each row shows the source name, the card text, a date
 * formatted from the add time and an icon from the panel's image loader. Rows are reused through a
 * holder kept in the view tag.
 */
package com.talvodex.kefu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvodex.kefu.entity.MyGiftBean;
import com.cyberio.SdkUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

class MyGiftAdapter extends ArrayAdapter<MyGiftBean> {
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	Activity activity = null;
	final AccountManagerView panel;

	public MyGiftAdapter(AccountManagerView accountManagerView,
			Activity activity, List<MyGiftBean> list) {
		// getView inflates its own row layout, so getView does not use the resource id passed
		// here.
		super(activity, 0, list);
		panel=accountManagerView;
		this.activity = activity;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		GiftItemHolder holder = null;
		if (null == view) {
			view = activity.getLayoutInflater().inflate(
					SdkUtils.getResourceId("adapter_mygift", "layout", activity
							.getPackageName(), activity), null);
			holder = new GiftItemHolder(MyGiftAdapter.this);
			holder.titleView = (TextView) view.findViewById(SdkUtils
					.getResourceId("title", "id", activity.getPackageName(),
							activity));
			holder.contentView = (TextView) view.findViewById(SdkUtils
					.getResourceId("content", "id", activity.getPackageName(),
							activity));
			holder.timeView = (TextView) view.findViewById(SdkUtils
					.getResourceId("time", "id", activity.getPackageName(),
							activity));
			holder.iconView = (ImageView) view.findViewById(SdkUtils
					.getResourceId("icon", "id", activity.getPackageName(),
							activity));
			// The holder is stored so that a recycled view skips the four findViewById lookups.
			view.setTag(holder);
		} else
			holder = (GiftItemHolder) view.getTag();
		// Rows read panel.gifts, not this adapter's own list, while the row count comes from the
		// list given to the constructor, so the two must match in size.
		MyGiftBean gift = panel.gifts.get(position);
		holder.titleView.setText(gift.getSource_name());
		holder.contentView.setText(gift.getCard());

		// add_time holds seconds; for example "1500000000" becomes 1500000000000 ms for the
		// formatter. A non-numeric value throws NumberFormatException out of getView.
		long giftTime = Long.parseLong(gift.getAdd_time()) * 1000;
		holder.timeView.setText("" + dateFormat.format(giftTime));

		Bitmap bitmap = panel.imageLoader.loadBitmap(gift.getIcon(),
				holder.iconView, new GiftIconCallback(MyGiftAdapter.this));
		if (bitmap != null) {
			holder.iconView.setImageBitmap(bitmap);
		}
		return view;
	}

}
