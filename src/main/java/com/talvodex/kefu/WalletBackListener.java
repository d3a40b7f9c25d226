package com.talvodex.kefu;

import android.view.View;

class SearchResetListener implements View.OnClickListener {
	final AccountManagerView panel;

	SearchResetListener(AccountManagerView accountManagerView) {
		panel=accountManagerView;
	}

	@Override
	public void onClick(View v) {
		// Clears both result fields and returns from the wallet panel to the account panel.
		panel.moneyText.setText("");
		panel.pointText.setText("");
		panel.accountLayout.setVisibility(View.VISIBLE);
		panel.walletLayout.setVisibility(View.GONE);
	}
}
