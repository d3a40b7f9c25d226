package com.talvodex.kefu;

import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;

/**
 * Asks for the detail of the tapped gift in the my-gift list; GiftDetailHandler shows it.
 */
class GiftDetailRequest implements Runnable {
	final GiftItemClickListener clickListener;
	private final int position;

	GiftDetailRequest(GiftItemClickListener listener, int position) {
		clickListener = listener;
		this.position = position;
	}

	@Override
	public void run() {
		RequestParams params = new RequestParams();
		params.put("scd_id", clickListener.owner.gifts.get(position).getScd_id());
		HttpClient.get("/source/source_card_detail.php", params, new GiftDetailHandler(this));
	}
}
