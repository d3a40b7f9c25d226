/*
 * Walks the account page of the dialog that _5Gwan.login opens, working against the Backend. It
 * checks refusals of empty forms, registration, binding a mobile and an e-mail, a password change,
 * and password recovery by phone and by e-mail. tap returns the toast each button ends in, so
 * every step is checked by its message. The login answer must stay uncalled throughout and fire
 * only when changeAccount logs in with the changed password.
 */
package com.talvodex.kefu;

import static com.cyberio.SdkTestSupport.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyberio.fg._5Gwan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.Backend;

/** The account page (AccountFragment, page 0 of the dialog's account tab). */
@RunWith(RobolectricTestRunner.class)
public class AccountFragmentTest {
	/**
	 * Decor view of the latest dialog, set by open and searched by type and tap.
	 */
	private View root;

	private View open() throws Exception {
		// The wait lasts until the newest dialog exists and already holds the loginUsername field,
		// because neither may be ready right after login is called.
		waitUntil(() -> ShadowDialog.getLatestDialog() != null
				&& view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "loginUsername") != null);
		return root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	private void type(String id, String text) {
		((EditText) view(root, id)).setText(text);
	}

	/** Taps the button and returns the toast it ends in (after the backend's answer, if any). */
	private String tap(String id) throws Exception {
		return tapForToast(view(root, id));
	}

	@Test
	public void registerBindRecoverChangePasswordAndLogIn() throws Exception {
		Backend backend = backend();
		// AccountView.userInfo is static and is cleared first, because the binding steps expect no
		// user info to be loaded and another test could otherwise leave some behind.
		AccountView.userInfo = null;
		_5Gwan gwan = new _5Gwan(game(), "1001", "key1001");
		Answer answer = new Answer();
		gwan.login(answer);
		open();
		assertEquals("请输入正确的帐号和密码。", tap("loginSubmit"));

		// register, then take the "bind mobile" offer into the account security panel
		view(root, "toRegister").performClick();
		assertEquals("请输入正确的帐号和密码。", tap("registerSubmit"));
		type("registerUsername", "newbie");
		type("registerPassword", "pw1");
		view(root, "registerSubmit").performClick();
		Dialog account = ShadowDialog.getLatestDialog();
		// Registering shows a new result dialog: the first child of its content holds the text
		// with the new account name, and the third child is the offer that opens the account
		// security panel.
		waitUntil(() -> ShadowDialog.getLatestDialog() != account);
		ViewGroup result = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content))
				.getChildAt(0);
		assertTrue(((TextView) result.getChildAt(0)).getText().toString().startsWith("登录成功，您的帐号：newbie"));
		result.getChildAt(2).performClick();
		assertEquals(View.VISIBLE, view(root, "settingsContentLayout").getVisibility());

		// bind a mobile: ask a code, then bind (no user info loaded)
		view(root, "mobileBindText").performClick();
		assertEquals("请输入手机号", tap("getCode"));
		type("bindMobile", "13800138000");
		assertEquals("验证码已经发送到手机：13800138000 请注意查收！", tap("getCode"));
		assertEquals("请输入手机号及验证码", tap("mobileBindSubmit"));
		// The code comes from the Backend, which keeps the code it sent for that number.
		type("bindCode", backend.mobileCode("13800138000"));
		assertEquals("恭喜您，绑定成功！", tap("mobileBindSubmit"));
		// The bound number is shown masked, keeping the first three and last three digits of
		// 13800138000 to give 138***000.
		assertEquals("手机绑定(138***000)", ((TextView) view(root, "mobileBindText")).getText().toString());

		view(root, "emailBindText").performClick();
		assertEquals("请输入邮箱", tap("emailBindSubmit"));
		type("bindEmail", "newbie@mail.example");
		assertEquals("请登录邮箱：newbie@mail.example 完成验证！", tap("emailBindSubmit"));

		assertEquals("请输入正确的密码。", tap("changePasswordSubmit"));
		type("changeOldPassword", "pw1");
		type("changeNewPassword", "pw2");
		assertEquals("修改密码成功", tap("changePasswordSubmit"));

		// recover the password by phone, then by e-mail
		view(root, "settingsBack").performClick();
		view(root, "toFindPassword").performClick();
		assertEquals("请输入账号及手机号", tap("findByPhoneSubmit"));
		type("findAccount", "newbie");
		type("findPhone", "13800138000");
		assertEquals("新密码已经发送到手机：13800138000 请注意查收！", tap("findByPhoneSubmit"));
		view(root, "toFindByEmail").performClick();
		assertEquals("请输入账号及邮箱", tap("findByEmailSubmit"));
		type("findEmail", "newbie@mail.example");
		assertEquals("请登录邮箱：newbie@mail.example 找回密码！", tap("findByEmailSubmit"));
		// Zero calls shows that registration, binding, the password change and recovery never
		// answered the login listener.
		assertEquals(0, answer.calls);

		// the new account logs in with its new password
		gwan.changeAccount(answer);
		logIn("newbie", "pw2");
		waitUntil(() -> answer.calls > 0);
		assertEquals("newbie", answer.bundle.getString("username"));
	}
}
