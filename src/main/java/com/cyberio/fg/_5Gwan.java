/*
 * Wraps one GameSdk instance and forwards each account, user-center, server-login and payment
 * request to it, keeping the latest Context beside it. The constructor chosen decides whether the
 * SDK also gets an ad key. setCurrentContext updates both the stored context and the SDK's app
 * context, so the install report sent from login uses the same one. Results come back only through
 * the ResultListener passed to each call.
 */
package com.cyberio.fg;

import android.content.Context;

import com.cyberio.GameSdk;
import com.cyberio.ResultListener;

public class _5Gwan {
	/**
	 * Holds the context last given to a constructor or setCurrentContext; login passes it to the
	 * static install report.
	 */
	private Context context;
	private GameSdk gameSdk;

	public _5Gwan(Context context, String appid, String appkey) {
		super();
		this.context = context;
		this.gameSdk = new GameSdk(context, appid, appkey);
	}
	
	public _5Gwan(Context context, String appid, String adKey, String appkey) {
		super();
		this.context = context;
		this.gameSdk = new GameSdk(context, appid, adKey, appkey);
	}

	public void changeAccount(ResultListener listener) {
		gameSdk.showLoginDialog(listener);
	}
	
	public void setSwitchAccountListener(ResultListener listener) {
		gameSdk.setResultListener(listener);
	}

	/**
	 * 登陆平台账号
	 * 
	 * @param listener
	 *            回调接口
	 */
	public void login(ResultListener listener) {
		gameSdk.login(listener);
		// The install report is sent as soon as login is started, not from the listener, so it
		// does not wait for the login result.
		GameSdk.reportInstall(context);
	}

	/**
	 * 显示用户中心
	 */
	public void play(ResultListener listener) {
		gameSdk.openUserCenter(listener);
	}
	

	/**
	 * 将当前的context设置为调用方的context
	 * 
	 * @param context
	 */
	public void setCurrentContext(Context context) {
		this.context = context;
		gameSdk.setAppContext(context);
	}

	/**
	 * 收集游戏内玩家信息,开发者需要在进入游戏的时候调用该方法
	 * @param serverName 游戏区名
	 */
	public void inServer(String serverName) {
		gameSdk.collectGameLogin(serverName);
	}

	/**
	 * 读取当前的登陆信息
	 * 
	 * @param listener
	 */
	public void read(ResultListener listener) {
		gameSdk.getLoginInfo(listener);
	}

	/**
	 * 刷新用户信息
	 */
	public void refreshToken(ResultListener listener) {
		gameSdk.fetchUserInfo(listener);
	}

	/**
	 * 注销
	 */
	public void logout() {
		gameSdk.logout();
	}
	
	/**
	 * 支付
	 * 
	 * @param money
	 *            充值金额
	 * @param productName
	 *            产品名称
	 * @param productDescription
	 *            产品描述
	 * @param resultListener
	 *            支付回调监听
	 */
	public void pay(int money, String productName, String productDescription,
			ResultListener resultListener) {
		// HwPayActivity calls this with the parsed money extra, its object string as productName
		// and the server id as productDescription.
		gameSdk.pay(money, productName, productDescription, resultListener);
	}
}
