/*
 * Handles, on the main thread, the reply to a password change. It first closes the fragment's
 * loading dialog. On state "1" it confirms the change and stores the encoded new password; other
 * states show the server message, and -1 or a reply that cannot be parsed shows a network error.
 */
package com.talvodex.kefu;

import android.os.Handler;
import android.os.Message;

import com.cyberio.SdkUtils;
import com.cyberio.util.ToastUtil;
import com.melteren.multisdk.util.ZipCodec;

import org.json.JSONObject;

/**
 * Reply of the account page's password change.
 */
class PasswordChangeCallback extends Handler {
	final PasswordChangeListener listener;

	PasswordChangeCallback(PasswordChangeListener passwordChangeListener) {
		listener = passwordChangeListener;
	}

	@Override
	public void handleMessage(Message msg) {
		if (listener.fragment.loadingDialog.isShowing())
			listener.fragment.loadingDialog.dismiss();
		switch (msg.what) {
		case -1:
			ToastUtil.show(listener.fragment.getActivity(), "网络异常，请稍候再试。");
			break;
		case 1:
			try {
				JSONObject responseObject = new JSONObject(msg.obj.toString());
				if (responseObject.getString("state").equals("1")) {
					ToastUtil.show(listener.fragment.getActivity(), "修改密码成功");
					// The new password is read back from the input field when the reply arrives,
					// so the field must still hold the sent value at that point.
					SdkUtils.setPassword(listener.fragment.getActivity(), ZipCodec
							.encode(listener.fragment.newPasswordInput.getText().toString()));
				} else {
					ToastUtil.show(listener.fragment.getActivity(), responseObject.getString("message"));
				}
			} catch (Exception e) {
				ToastUtil.show(listener.fragment.getActivity(), "网络异常，请稍候再试。");
			}
			break;
		}
	}
}
