/*
 * Opens the game mall. When the panel has no shop URL it shows a toast instead; otherwise it
 * starts the web view activity with the URL and a fixed title as extras.
 */
package com.talvodex.kefu;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.cyberio.util.ToastUtil;
import com.cyberio.FGwebview;

class MallClickListener implements OnClickListener {
	final AccountManagerView panel;

	MallClickListener(AccountManagerView accountManagerView) {
		panel=accountManagerView;
	}

	@Override
	public void onClick(View v) {
		// Null and the empty string are both treated as having no mall.
		if (panel.shopUrl == null || "".equals(panel.shopUrl))
			ToastUtil.show(panel.getActivity(), "Demo游戏商城尚在建设中，敬请留意");
		else {
			Intent intent = new Intent(panel.getActivity(),
					FGwebview.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("url", panel.shopUrl);
			intent.putExtra("title", "Demo游戏商城");
			panel.getActivity().startActivity(intent);
		}

	}
}
