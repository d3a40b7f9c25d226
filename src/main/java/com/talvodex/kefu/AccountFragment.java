/*
 * Builds the account page from a layout looked up by name and wires its controls: login, register,
 * password recovery by phone or email, account security (binding a phone or email, changing the
 * password) and a panel with an app download. find resolves id names at run time through
 * SdkUtils.getResourceId in the activity's package. Each server action shows the shared progress
 * dialog, disables its button and posts a RequestParams form to a path on the user-centre host. A
 * dedicated handler object built with this fragment receives the reply.
 */
package com.talvodex.kefu;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvodex.kefu.entity.UserInfo;
import com.talvodex.kefu.widget.AbstractView;
import com.cyberio.AccountDialog;
import com.cyberio.ResultListener;
import com.cyberio.SdkUtils;
import com.cyberio.util.ToastUtil;
import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;

/**
 * 帐号页（AccountView的第0页）：登录、注册、找回密码、帐号安全（绑定手机和邮箱、修改密码）、游戏中心
 */
public class AccountFragment extends AbstractView {

	/**
	 * 登录的帐号和密码
	 */
	static EditText usernameEditText, passwordEditText;
	/**
	 * 注册的帐号和密码
	 */
	EditText registerUsernameEditText, registerPasswordEditText;
	/**
	 * 找回密码的帐号、手机号和邮箱
	 */
	EditText accountInput, phoneInput, emailInput;
	/**
	 * Old and new password for the change-password form.
	 */
	EditText oldPasswordInput, newPasswordInput;
	/**
	 * 绑定的手机号、验证码和邮箱
	 */
	EditText mobileEditText, codeEditText, bindEmailEditText;
	/**
	 * getCodeButton, mobileBindButton and emailBindButton are disabled when their request is sent.
	 */
	Button loginButton, getCodeButton, mobileBindButton, emailBindButton;
	TextView mobileBindText, emailBindText;
	View bindListLayout, mobileBindLayout, emailBindLayout;
	/**
	 * "帐号安全"按钮和帐号安全提示的关闭按钮
	 */
	Button settingsButton, closeButton;
	View mainPanel, bbsPanel, findPasswordPanel, settingsPanel;
	/**
	 * 帐号安全的内容和提示
	 */
	View settingsContentPanel, settingsTipPanel;
	/**
	 * 登录和注册
	 */
	View loginLayout, registerLayout;
	/**
	 * 通过手机和通过邮箱找回密码
	 */
	View findByPhoneLayout, findByEmailLayout;
	/**
	 * 通过手机和通过邮箱找回密码的提交按钮
	 */
	Button findByPhoneButton, findByEmailButton;
	/**
	 * progressDialog and loadingDialog name the same ProgressDialog, which the constructor makes
	 * non-cancelable.
	 */
	ProgressDialog progressDialog, loadingDialog;
	/**
	 * dialog and loginDialog both hold the AccountDialog passed to the constructor; likewise,
	 * resultListener and callback hold the same listener.
	 */
	AccountDialog dialog, loginDialog;
	ResultListener resultListener, callback;
	/**
	 * Copied from AccountView.userInfo once at construction, so a later reassignment of that
	 * static field is not seen here.
	 */
	UserInfo userInfo;
	String apkUrl = "https://files.example:9000/apk/gamecenter.apk";
	String serviceContact = "4000000000";

	public AccountFragment(Activity activity, AccountDialog dialog,
			ResultListener listener) {
		super(activity);
		this.dialog = dialog;
		loginDialog = dialog;
		resultListener = listener;
		callback = listener;
		userInfo = AccountView.userInfo;
		progressDialog = new ProgressDialog(activity);
		progressDialog.setCancelable(false);
		loadingDialog = progressDialog;
		// Views are wired last, after the progress dialog exists, so any request started by a
		// click can show it.
		initViews();
	}

	@Override
	protected View getParent() {
		return inflate(SdkUtils.getResourceId("kefu_account_fragment", "layout",
				getActivity().getPackageName(), getActivity()));
	}

	/**
	 * Looks up a view by its id name, which must exist in the resources of the activity's package.
	 */
	private View find(String name) {
		return findViewById(SdkUtils.getResourceId(name, "id", getActivity()
				.getPackageName(), getActivity()));
	}

	private void initViews() {
		mainPanel = find("accountMainPanel");
		loginLayout = find("loginLayout");
		usernameEditText = (EditText) find("loginUsername");
		passwordEditText = (EditText) find("loginPassword");
		loginButton = (Button) find("loginSubmit");
		registerLayout = find("registerLayout");
		registerUsernameEditText = (EditText) find("registerUsername");
		registerPasswordEditText = (EditText) find("registerPassword");
		settingsButton = (Button) find("toSettings");

		findPasswordPanel = find("findPasswordPanel");
		accountInput = (EditText) find("findAccount");
		findByPhoneLayout = find("findByPhoneLayout");
		phoneInput = (EditText) find("findPhone");
		findByPhoneButton = (Button) find("findByPhoneSubmit");
		findByEmailLayout = find("findByEmailLayout");
		emailInput = (EditText) find("findEmail");
		findByEmailButton = (Button) find("findByEmailSubmit");

		settingsPanel = find("settingsPanel");
		settingsTipPanel = find("settingsTipLayout");
		closeButton = (Button) find("settingsTipClose");
		settingsContentPanel = find("settingsContentLayout");
		bindListLayout = find("bindListLayout");
		mobileBindText = (TextView) find("mobileBindText");
		emailBindText = (TextView) find("emailBindText");
		mobileBindLayout = find("mobileBindLayout");
		mobileEditText = (EditText) find("bindMobile");
		getCodeButton = (Button) find("getCode");
		codeEditText = (EditText) find("bindCode");
		mobileBindButton = (Button) find("mobileBindSubmit");
		emailBindLayout = find("emailBindLayout");
		bindEmailEditText = (EditText) find("bindEmail");
		emailBindButton = (Button) find("emailBindSubmit");
		oldPasswordInput = (EditText) find("changeOldPassword");
		newPasswordInput = (EditText) find("changeNewPassword");

		bbsPanel = find("bbsPanel");

		loginButton.setOnClickListener(new LoginClickListener(this));
		find("toRegister").setOnClickListener(new ShowRegisterHideLoginListener(this));
		find("registerSubmit").setOnClickListener(new RegisterClickListener(this));
		settingsButton.setOnClickListener(new ShowSettingsHideMainListener(this));
		find("toFindPassword").setOnClickListener(new ShowFindPasswordHideMainListener(this));
		find("toBbs").setOnClickListener(new ShowBbsHideMainListener(this));

		find("findPasswordBack").setOnClickListener(new ShowMainHideFindPasswordListener(this));
		findByPhoneButton.setOnClickListener(new FindByPhoneSubmitListener(this));
		find("toFindByEmail").setOnClickListener(new ShowEmailHidePhoneListener(this));
		findByEmailButton.setOnClickListener(new FindByEmailSubmitListener(this));
		find("contactService").setOnClickListener(new ContactServiceClickListener(this));

		find("settingsBack").setOnClickListener(new ShowMainHideSettingsListener(this));
		closeButton.setOnClickListener(new ShowSettingsContentListener(this));
		// A single BindClickListener instance serves the two bind labels, the get-code button and
		// both bind buttons.
		BindClickListener bindClickListener = new BindClickListener(this);
		mobileBindText.setOnClickListener(bindClickListener);
		emailBindText.setOnClickListener(bindClickListener);
		getCodeButton.setOnClickListener(bindClickListener);
		mobileBindButton.setOnClickListener(bindClickListener);
		emailBindButton.setOnClickListener(bindClickListener);
		find("changePasswordSubmit").setOnClickListener(new PasswordChangeListener(this));

		find("bbsBack").setOnClickListener(new ShowMainHideBbsListener(this));
		find("downloadApk").setOnClickListener(new ApkDownloadListener(this));
	}

	/**
	 * 获取绑定手机的验证码
	 */
	final void requestCode() {
		String mobile = mobileEditText.getText().toString();
		// Empty input stops here with a toast, before the button is disabled or the dialog shown.
		if (mobile.length() == 0) {
			ToastUtil.show(getActivity(), "请输入手机号");
			return;
		}
		// Nothing in this method re-enables the button or hides the dialog once the request is
		// sent.
		getCodeButton.setEnabled(false);
		progressDialog.show();
		RequestParams params = new RequestParams();
		params.put("app_id", SdkUtils.getAppId(getActivity()));
		params.put("token", SdkUtils.getToken(getActivity()));
		params.put("mobile", mobile);
		// HttpClient sends a path starting with / to its user-centre host; the mobile number is
		// passed on to CodeRequestHandler.
		HttpClient.post("/user/mobile_code.php", params, new CodeRequestHandler(this, mobile));
	}

	/**
	 * 绑定手机
	 */
	final void bindMobile() {
		String mobile = mobileEditText.getText().toString();
		String code = codeEditText.getText().toString();
		// Both fields are required; if either is empty, one toast is shown and no request is sent.
		if (mobile.length() == 0 || code.length() == 0) {
			ToastUtil.show(getActivity(), "请输入手机号及验证码");
			return;
		}
		mobileBindButton.setEnabled(false);
		progressDialog.show();
		RequestParams params = new RequestParams();
		params.put("app_id", SdkUtils.getAppId(getActivity()));
		params.put("token", SdkUtils.getToken(getActivity()));
		params.put("mobile", mobile);
		params.put("code", code);
		HttpClient.post("/user/mobile_bind.php", params, new MobileBindHandler(this));
	}

	/**
	 * 绑定邮箱
	 */
	final void bindEmail() {
		String email = bindEmailEditText.getText().toString();
		if (email.length() == 0) {
			ToastUtil.show(getActivity(), "请输入邮箱");
			return;
		}
		emailBindButton.setEnabled(false);
		progressDialog.show();
		RequestParams params = new RequestParams();
		params.put("app_id", SdkUtils.getAppId(getActivity()));
		params.put("token", SdkUtils.getToken(getActivity()));
		params.put("email", email);
		HttpClient.post("/user/email_bind.php", params, new EmailBindHandler(this, email));
	}

	/**
	 * 找回密码
	 *
	 * @param target       提交按钮，请求期间不可用
	 * @param phoneOrEmail 绑定的手机号或邮箱
	 * @param kind         0为手机，1为邮箱
	 */
	final void submit(View target, String account, String phoneOrEmail, int kind) {
		// Unlike the bind methods, no field is checked for emptiness and no token is sent.
		target.setEnabled(false);
		progressDialog.show();
		RequestParams params = new RequestParams();
		params.put("app_id", SdkUtils.getAppId(getActivity()));
		params.put("username", account);
		params.put(kind == 0 ? "mobile" : "email", phoneOrEmail);
		params.put("type", String.valueOf(kind));
		HttpClient.post("/user/find_password.php", params,
				new PasswordFindHandler(this, target, phoneOrEmail, kind));
	}

	/**
	 * 显示登录结果：进入游戏（回调登录结果）或去绑定手机
	 */
	final void handleLoginResult(Bundle bundle) {
		// The dialog is built in code, not from a layout: a message with the username and two
		// buttons stacked in a vertical LinearLayout.
		Dialog resultDialog = new Dialog(getActivity());
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(getActivity());
		// A Bundle without a username shows the text null here.
		text.setText("登录成功，您的帐号：" + bundle.getString("username")
				+ "\n为了您的帐号安全，建议您绑定手机");
		Button enterButton = new Button(getActivity());
		enterButton.setText("进入游戏");
		// Entering the game hands the login Bundle to FinishClickListener; both button listeners
		// receive resultDialog.
		enterButton.setOnClickListener(new FinishClickListener(this, bundle, resultDialog));
		Button bindButton = new Button(getActivity());
		bindButton.setText("绑定手机");
		bindButton.setOnClickListener(new ClickThroughDismissListener(this, resultDialog));
		layout.addView(text);
		layout.addView(enterButton);
		layout.addView(bindButton);
		resultDialog.setContentView(layout);
		resultDialog.show();
	}
}
