package com.melteren.multisdk.api.account;

import android.app.Activity;
import android.content.Context;

import com.appchina.model.ErrorMsg;
import com.appchina.model.LoginErrorMsg;
import com.appchina.usersdk.Account;
import com.appchina.usersdk.CallBackListener;
import com.appchina.usersdk.YYHToolBar;
import com.melteren.multisdk.api.ResultListener;

class LoginCallback extends CallBackListener {
    final MelteRenSdk3 outer;
    private final Context context;
    private final ResultListener listener;

    LoginCallback(MelteRenSdk3 melteRenSdk3, Context context1, ResultListener resultListener) {
        outer = melteRenSdk3;
        context = context1;
        listener = resultListener;
    }

    @Override
    public void onError(Activity activity, ErrorMsg msg) {
        listener.onFailture(203, msg.message == null ? "" : msg.message);
    }

    @Override
    public void onLoginError(Activity activity, LoginErrorMsg msg) {
        listener.onFailture(203, msg.message == null ? "" : msg.message);
        if (msg.status == 100) {
            activity.finish();
        }
    }

    @Override
    public void onLoginSuccess(Activity activity, Account account) {
        String ticket = account.ticket;
        outer.verifyTicket(ticket);
        activity.finish();
        if (outer.toolBar == null) {
            outer.toolBar = new YYHToolBar((Activity) context,
                    2, 1, MelteRenSdk3.initBean.getLandScape() == 1 ? 0 : 1, true, new AccountCenterLogoutListener(this, context));
        }
        if (outer.toolBar != null) {
            outer.toolBar.show();
        }
    }
}
