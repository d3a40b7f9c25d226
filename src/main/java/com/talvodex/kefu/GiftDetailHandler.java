/*
 * Main-thread handler for the gift detail reply: it first hides the progress dialog, then, on a
 * success message whose JSON state is "1", inflates the detail layout, fills the title, content
 * and icon, and shows it in a dialog. The activity, image loader and progress dialog are all
 * reached through owner.clickListener.owner. A failure message and a parse error end in the same
 * network-error toast.
 */
package com.talvodex.kefu;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyberio.SdkUtils;
import com.cyberio.util.ToastUtil;

import org.json.JSONObject;

class GiftDetailHandler extends Handler {
	final GiftDetailRequest owner;

	GiftDetailHandler(GiftDetailRequest request) {
		owner = request;
	}

	@Override
	public void handleMessage(Message msg) {
		// Runs for every message, so the progress dialog is hidden whatever the outcome, including
		// unknown what values.
		if (null != owner.clickListener.owner.progressDialog&&owner.clickListener.owner.progressDialog.isShowing())
			owner.clickListener.owner.progressDialog.dismiss();
		switch (msg.what) {
		case 1:
			try {
				JSONObject stateObj = new JSONObject(msg.obj.toString());
				String state = stateObj.getString("state");
				// Any other state falls through with no dialog and no toast.
				if (state.equals("1")) {
					JSONObject object = stateObj.getJSONObject("data");
					View view = owner.clickListener.owner.getActivity()
							.getLayoutInflater()
							.inflate(
									SdkUtils.getResourceId(
											"kefu_gift_detail", "layout", owner.clickListener.owner.getActivity().getPackageName(),owner.clickListener.owner.getActivity()),
									null);

					TextView title = (TextView) view
							.findViewById(SdkUtils.getResourceId("title", "id", owner.clickListener.owner.getActivity().getPackageName(),owner.clickListener.owner.getActivity()));
					ImageView icon = (ImageView) view
							.findViewById(SdkUtils.getResourceId("icon", "id", owner.clickListener.owner.getActivity().getPackageName(),owner.clickListener.owner.getActivity()));
					ImageView close = (ImageView) view
							.findViewById(SdkUtils.getResourceId("close", "id", owner.clickListener.owner.getActivity().getPackageName(),owner.clickListener.owner.getActivity()));
					TextView content = (TextView) view
							.findViewById(SdkUtils.getResourceId("content", "id", owner.clickListener.owner.getActivity().getPackageName(),owner.clickListener.owner.getActivity()));
					title.setText(object.getString("title"));
					content.setText(object.getString("content"));
					// The response's icon path is appended to a fixed server base. A bitmap
					// returned at once is set here, and the callback is handed to the loader along
					// with the view.
					Bitmap bit = owner.clickListener.owner.imageLoader.loadBitmap("https://file.demo.example:9000" + object.getString("icon"),
							icon, new GiftDetailIconCallback(GiftDetailHandler.this));
					if (null != bit)
						icon.setImageBitmap(bit);

					final Dialog dialog = new Dialog(owner.clickListener.owner.getActivity(), SdkUtils
							.getResourceId("kefu_dialog", "style", owner.clickListener.owner.getActivity()
									.getPackageName(),owner.clickListener.owner.getActivity()));
					dialog.setContentView(view);
					dialog.show();
					// The same bitmap goes to the close listener so it can be recycled on close;
					// it is null when loadBitmap returned none.
					close.setOnClickListener(new DetailCloseListener(GiftDetailHandler.this, bit, dialog));

				}
			} catch (Exception e) {
				// Reached on bad JSON, on a missing state, data, title, content or icon key, or on
				// a null msg.obj.
				ToastUtil.show(owner.clickListener.owner.getActivity(), "网络异常，请稍后再试");
			}
			break;
		case -1:
			ToastUtil.show(owner.clickListener.owner.getActivity(), "网络异常，请稍后再试");
			break;
		}
	}
}
