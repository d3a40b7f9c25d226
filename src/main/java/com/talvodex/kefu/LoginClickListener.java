/*
 * Handles the login button. It reads the username and password from AccountFragment's static input
 * fields and rejects empty input with a toast. Otherwise it posts both, with the app id, to the
 * login endpoint. LoginResponseHandler gets the typed password so it can store it after a
 * successful login.
 */
package com.talvodex.kefu;

import android.view.View;
import android.view.View.OnClickListener;

import com.cyberio.SdkUtils;
import com.melteren.multisdk.net.RequestParams;
import com.melteren.multisdk.net.HttpClient;
import com.cyberio.util.ToastUtil;

class LoginClickListener implements OnClickListener {

	final AccountFragment panel;

	LoginClickListener(AccountFragment accountFragment) {
		this.panel = accountFragment;
	}

	@Override
	public void onClick(View v) {

		String username = AccountFragment.usernameEditText.getText().toString();
		String password = AccountFragment.passwordEditText.getText().toString();
		if (username.equals("") || password.equals("")) {
			ToastUtil.show(panel.getActivity(), "请输入正确的帐号和密码。");
			return;
		}
		// The button stays disabled and the dialog shown until LoginResponseHandler undoes both at
		// the start of its reply handling.
		panel.loginButton.setEnabled(false);
		panel.progressDialog.show();
		RequestParams requestParams = new RequestParams();
		requestParams.put("app_id", SdkUtils.getAppId( panel.getActivity() ));
		requestParams.put("username", username);
		requestParams.put("password", password);
		HttpClient.post(
				"https://app.gamesdk.example:9000/user/login.php",
				requestParams, new LoginResponseHandler( this, password ));
	}
}
