/*
 * Click handler for AccountFragment's password change: reads the old and new password fields,
 * shows a toast and stops if either is empty, otherwise shows the loading dialog and posts the
 * username with the old and new passwords, with the reply going to a PasswordChangeCallback built
 * on this listener.
 */
package com.talvodex.kefu;

import android.view.View;

import com.melteren.multisdk.net.HttpClient;
import com.cyberio.util.ToastUtil;
import com.melteren.multisdk.net.RequestParams;
import com.cyberio.SdkUtils;

class PasswordChangeListener implements android.view.View.OnClickListener {
	final AccountFragment fragment;
	
	PasswordChangeListener(AccountFragment accountFragment) {
		fragment = accountFragment;
	}
	
	@Override
	public void onClick(View v) {
		String oldP = fragment.oldPasswordInput.getText().toString();
		String newP = fragment.newPasswordInput.getText().toString();
		if (oldP.equals("") || newP.equals("")) {
		    ToastUtil.show(fragment.getActivity(), "请输入正确的密码。");
			return;
		}
		
		fragment.loadingDialog.show();

		RequestParams params = new RequestParams();
		params.put("username", SdkUtils.getUsername(fragment.getActivity()));
		params.put("password", oldP);
		params.put("password_new", newP);

		HttpClient.post("https://app.sdk.example:9000/user/repassword.php", params, new PasswordChangeCallback(this));
	}
}
