// Stand-in for the AppChina (Yingyonghui) SDK interface com.appchina.usersdk.AccountCenterListener, written for this project's tests and example.
package com.appchina.usersdk;

public interface AccountCenterListener {
	void onLogout();
}
