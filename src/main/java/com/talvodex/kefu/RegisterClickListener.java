/*
 * Handles the register button on the account fragment. It reads the typed username and password,
 * rejects empty input with a toast, and otherwise shows the loading dialog and posts a
 * registration request. The request carries the ad key, the app id and the device id under the mac
 * key, along with the credentials. RegisterHandler receives the reply together with the password.
 */
package com.talvodex.kefu;

import android.content.Context;
import android.view.View;

import com.cyberio.util.AppUtil;
import com.melteren.multisdk.net.HttpClient;
import com.cyberio.util.ToastUtil;
import com.melteren.multisdk.net.RequestParams;
import com.cyberio.SdkUtils;

/**
 * "注册"按钮的点击事件
 */
class RegisterClickListener implements View.OnClickListener {
    final AccountFragment owner;

    RegisterClickListener(AccountFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        String username = owner.registerUsernameEditText.getText().toString();
        String password = owner.registerPasswordEditText.getText().toString();
        // Only exactly empty strings are rejected; input made only of spaces is sent unchanged.
        if (username.equals("") || password.equals("")) {
            ToastUtil.show(owner.getActivity(), "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u5e10\u53f7\u548c\u5bc6\u7801\u3002");
            return;
        }
        owner.loadingDialog.show();
        RequestParams rps = new RequestParams();
        rps.put("ad_key", AppUtil.getAdKey(owner.getActivity()));
        rps.put("app_id", SdkUtils.getAppId((Context) owner.getActivity()));
        rps.put("mac", SdkUtils.getDeviceId(owner.getActivity()));
        rps.put("username", username);
        rps.put("password", password);
        HttpClient.post("https://app.gamesdk.example:9000/user/game_reg.php",
                rps, new RegisterHandler(this, password));
    }
}
