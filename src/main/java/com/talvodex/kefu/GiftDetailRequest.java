package com.talvodex.kefu;

import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;

/**
 * Asks for the detail of the tapped gift in the my-gift list; GiftDetailHandler shows it.
 */
class ServicePage implements Runnable {
	final GiftItemClickListener serviceView;
	private final int position;

	ServicePage(GiftItemClickListener listener, int position) {
		serviceView = listener;
		this.position = position;
	}

	@Override
	public void run() {
		RequestParams params = new RequestParams();
		params.put("scd_id", serviceView.owner.gifts.get(position).getScd_id());
		HttpClient.get("/source/source_card_detail.php", params, new GiftDetailHandler(this));
	}
}
