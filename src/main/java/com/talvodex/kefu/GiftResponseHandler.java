/*
 * Handles the gift list reply for ServiceView: for what 1, Gson parses the response text into a
 * GiftList. State 1 installs a fresh GiftAdapter on the source list and reveals it, while any
 * failure shows the reload panel.
 */
package com.talvodex.kefu;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talvodex.kefu.entity.GiftList;
import com.google.gson.Gson;

class GiftResponseHandler extends Handler {
	final ServiceView owner;

	GiftResponseHandler(ServiceView serviceView) {
		owner =serviceView;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 1:
			try {
				Gson gson = new Gson();
				GiftList list = gson.fromJson(msg.obj.toString(),
						GiftList.class);
				// A state other than 1 shows the reload panel, as what -1 does.
				if (list.getState() == 1) {
					owner.gifts = list.getData();
					owner.giftAdapter = new GiftAdapter(owner, owner.getActivity(),
							owner.gifts);
					owner.sourceList.setAdapter(owner.giftAdapter);
					owner.netLoadLayout.setVisibility(View.GONE);
					owner.sourceList.setVisibility(View.VISIBLE);
					owner.sourceLine.setVisibility(View.VISIBLE);
				} else {
					// The -1 is queued, so the reload layout appears on a later handleMessage call
					// rather than during this one.
					sendEmptyMessage(-1);
				}
			} catch (Exception e) {
				// Parse errors or a null msg.obj end here, with the same panel state that what -1
				// sets.
				owner.netLoadLayout.setVisibility(View.VISIBLE);
				owner.loadingLayout.setVisibility(View.GONE);
				owner.reloadLayout.setVisibility(View.VISIBLE);
				owner.sourceList.setVisibility(View.GONE);
				owner.sourceLine.setVisibility(View.GONE);
			}
			break;
		case -1:
			owner.netLoadLayout.setVisibility(View.VISIBLE);
			owner.loadingLayout.setVisibility(View.GONE);
			owner.reloadLayout.setVisibility(View.VISIBLE);
			owner.sourceList.setVisibility(View.GONE);
			owner.sourceLine.setVisibility(View.GONE);
			break;
		}
	}
}
