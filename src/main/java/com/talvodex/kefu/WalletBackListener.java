/*
 * Returns from the wallet to the account layout, first clearing the money and point texts so no
 * old values remain for the next open.
 */
package com.talvodex.kefu;

import android.view.View;

class WalletBackListener implements View.OnClickListener {
	final AccountManagerView panel;

	WalletBackListener(AccountManagerView accountManagerView) {
		panel=accountManagerView;
	}

	@Override
	public void onClick(View v) {
		panel.moneyText.setText("");
		panel.pointText.setText("");
		panel.accountLayout.setVisibility(View.VISIBLE);
		panel.walletLayout.setVisibility(View.GONE);
	}
}
