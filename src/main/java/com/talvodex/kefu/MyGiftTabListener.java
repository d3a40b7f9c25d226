package com.talvodex.kefu;

import android.view.View;
import android.view.View.OnClickListener;

class MyGiftTabListener implements OnClickListener {
	final AccountManagerView panel;

	MyGiftTabListener(AccountManagerView accountManagerView) {
		panel=accountManagerView;
	}

	@Override
	public void onClick(View v) {
		// mode 0 goes with this tab's title. The list panel is shown in its loading state
		// before the request.
		panel.mode = 0;
		panel.listTitleText.setText("我的礼包");
		panel.accountLayout.setVisibility(View.GONE);
		panel.listViewLayout.setVisibility(View.VISIBLE);
		panel.netLoadLayout.setVisibility(View.VISIBLE);
		panel.loadingView.setVisibility(View.VISIBLE);
		panel.reloadView.setVisibility(View.GONE);
		panel.giftListView.setVisibility(View.GONE);

		// Cleared before the first-page load so that a list already marked as exhausted can page
		// again.
		panel.noMoreGifts = false;
		panel.loadGiftList(true);
	}
}
