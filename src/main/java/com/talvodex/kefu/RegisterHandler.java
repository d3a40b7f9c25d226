/*
 * Handles, on the main thread, the registration reply and signs the new account in. On a state of
 * 1 it stores the user id, name, token and encoded password, and starts SyncService if it is not
 * already running. It then either hands a login bundle to handleLoginResult or, when
 * resultListener is null, just dismisses the dialog. Other states show the server message, -1
 * shows a network error, and any exception shows a registration-failed toast.
 */
package com.talvodex.kefu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyberio.SdkUtils;
import com.cyberio.SyncService;
import com.cyberio.util.AppUtil;
import com.cyberio.util.ToastUtil;
import com.melteren.multisdk.util.ZipCodec;

import org.json.JSONObject;

/**
 * 注册的网络回调：注册成功即登录新帐号
 */
class RegisterHandler extends Handler {
    final RegisterClickListener owner;
    /**
     * Plain password from the form, kept so it can be encoded and stored once registration
     * succeeds.
     */
    private final String password;

    RegisterHandler(RegisterClickListener listener, String password) {
        owner = listener;
        this.password = password;
    }

    @Override
    public void handleMessage(Message msg) {
        if (owner.owner.loadingDialog.isShowing())
            owner.owner.loadingDialog.dismiss();
        switch (msg.what) {
            case -1:
                ToastUtil.show(owner.owner.getActivity(), "网络异常，请稍候再试。");
                break;
            case 1:
                try {
                    JSONObject responseObject = new JSONObject(msg.obj.toString());
                    // getInt accepts the state as a number or as a numeric string. The early
                    // return skips the whole success path.
                    if (responseObject.getInt("state") != 1) {
                        ToastUtil.show(owner.owner.getActivity(), responseObject.getString("message"));
                        return;
                    }
                    JSONObject userInfoObject = responseObject.getJSONObject("data");
                    SdkUtils.setUserId(owner.owner.getActivity(), userInfoObject.getString("userid"));
                    SdkUtils.setUsername(owner.owner.getActivity(), userInfoObject.getString("username"));
                    SdkUtils.setToken(owner.owner.getActivity(), userInfoObject.getString("token"));
                    SdkUtils.setPassword(owner.owner.getActivity(), ZipCodec.encode(password));
                    if (!AppUtil.isServiceRunning(owner.owner.getActivity(), SyncService.class.getName())) {
                        owner.owner.getActivity().startService(new Intent(owner.owner.getActivity(), SyncService.class));
                    }
                    if (owner.owner.resultListener != null) {
                        Bundle bundle = new Bundle();
                        // The bundle values are read back from SdkUtils right after they are
                        // stored, so they match what was just saved.
                        bundle.putString("userid", SdkUtils.getUserId(owner.owner.getActivity()));
                        bundle.putString("username", SdkUtils.getUsername(owner.owner.getActivity()));
                        bundle.putString("token", SdkUtils.getToken(owner.owner.getActivity()));
                        // sign is md5 applied twice to the decoded app key, an underscore and the
                        // token; for example, key K and token T give md5(md5("K_T")).
                        bundle.putString("sign", SdkUtils.md5(SdkUtils.md5(ZipCodec.decode(SdkUtils.getAppKey(owner.owner.getActivity())) + "_" + SdkUtils.getToken(owner.owner.getActivity()))));
                        owner.owner.handleLoginResult(bundle);
                    } else {
                        owner.owner.dialog.dismiss();
                    }
                } catch (Exception e) {
                    ToastUtil.show(owner.owner.getActivity(), "注册失败，请重试。");
                }
                break;
        }
    }
}
