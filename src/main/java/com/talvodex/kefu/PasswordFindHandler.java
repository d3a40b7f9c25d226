/*
 * Handles, on the main thread, the reply to a password recovery request. Whatever the outcome, it
 * first re-enables the target view and closes the progress dialog. On state "1" the toast depends
 * on kind: 0 names the phone the new password was sent to, and any other value asks the user to
 * check that email.
 */
package com.talvodex.kefu;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cyberio.util.ToastUtil;

import org.json.JSONObject;

/**
 * 找回密码的网络回调
 */
class PasswordFindHandler extends Handler {

	final AccountFragment panel;
	private final View target;
	private final String phoneOrEmail;
	private final int kind;

	PasswordFindHandler(AccountFragment accountFragment, View target, String phoneOrEmail, int kind) {
		this.panel = accountFragment;
		this.target = target;
		this.phoneOrEmail = phoneOrEmail;
		this.kind = kind;
	}

	public void handleMessage(Message msg) {
		target.setEnabled(true);
		if (panel.progressDialog.isShowing()) {
			panel.progressDialog.dismiss();
		}
		switch (msg.what) {
		case -1:
			ToastUtil.show(panel.getActivity(), "网络异常，请稍后重试");
			break;
		case 1:
			try {
				JSONObject responseObject = new JSONObject(msg.obj.toString());
				if (responseObject.getString("state").equals("1")) {
					ToastUtil.show(panel.getActivity(), kind == 0
							? "新密码已经发送到手机：" + phoneOrEmail + " 请注意查收！"
							: "请登录邮箱：" + phoneOrEmail + " 找回密码！");
				} else {
					ToastUtil.show(panel.getActivity(), responseObject.getString("message"));
				}
			} catch (Exception e) {
				// A reply that cannot be parsed gets a recovery-failed toast instead of the
				// network toast used for -1.
				ToastUtil.show(panel.getActivity(), "找回密码失败，请稍后重试");
			}
			break;
		}
	}
}
