/*
 * Opens the wallet only for a logged-in user: an empty token shows a login toast, and otherwise
 * the panel's requestPoints is called.
 */
package com.talvodex.kefu;

import android.view.View;

import com.cyberio.SdkUtils;
import com.cyberio.util.ToastUtil;

class ShowWalletListener implements View.OnClickListener {
	final AccountManagerView panel;

	ShowWalletListener(AccountManagerView accountManagerView) {
		panel=accountManagerView;
	}

	@Override
	public void onClick(View v) {
		if (SdkUtils.getToken(panel.getActivity()).equals(""))
			ToastUtil.show(panel.getActivity(), "请先登录");
		else
			panel.requestPoints();
	}
}
