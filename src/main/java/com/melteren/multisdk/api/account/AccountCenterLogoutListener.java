/*
 * Reacts to a logout from the account-center screen by starting a new login through
 * loginCallback.outer. The result is forwarded to that object's switchAccountListener. A failed or
 * cancelled login is also logged, and then the process ends.
 */
package com.melteren.multisdk.api.account;

import android.content.Context;
import android.os.Bundle;

import com.appchina.usersdk.AccountCenterListener;
import com.cyberio.FGwan;
import com.melteren.multisdk.api.ResultListener;

class AccountCenterLogoutListener implements AccountCenterListener {
    /**
     * Only loginCallback's outer object is used; it supplies both login() and
     * switchAccountListener.
     */
    final LoginCallback loginCallback;
    private final Context context;

    AccountCenterLogoutListener(LoginCallback loginCallback, Context context) {
        this.loginCallback = loginCallback;
        this.context = context;
    }

    public void onLogout() {
        this.loginCallback.outer.login(this.context, new ResultListener() {
            @Override
            public void onFailture(int i, String s) {
                // The failure is forwarded and logged before System.exit, since nothing after a
                // successful exit runs.
                loginCallback.outer.switchAccountListener.onFailture(i, s);
                FGwan.sendLog("用户取消了登录等登录失败,重启或退出游戏");

                try {
                    System.exit(0);
                } catch (Exception e) {
                    System.exit(1);
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuccess(Bundle bundle) {
                loginCallback.outer.switchAccountListener.onSuccess(bundle);
            }
        }, null);
    }
}
