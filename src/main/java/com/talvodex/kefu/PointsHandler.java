/*
 * Handles, on the main thread, the wallet reply. On state "1" it shows the money and point values,
 * keeps shop_url in the view, and replaces the account layout with the wallet layout. Other states
 * show the server message, and -1 or a reply that cannot be parsed shows a network error.
 */
package com.talvodex.kefu;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cyberio.util.ToastUtil;

import org.json.JSONObject;

/**
 * 钱包的网络回调：显示游戏币、积分，并记下商城地址
 */
class PointsHandler extends Handler {
    final AccountManagerView owner;

    PointsHandler(AccountManagerView view) {
        owner = view;
    }

    @Override
    public void handleMessage(Message msg) {
        // The dialog may be null, so it is checked first; it closes for every reply.
        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
            owner.progressDialog.dismiss();
        }
        switch (msg.what) {
            case -1:
                ToastUtil.show(owner.getActivity(), "网络异常，请稍候再试。");
                break;
            case 1:
                try {
                    JSONObject responseObject = new JSONObject(msg.obj.toString());
                    if (responseObject.getString("state").equals("1")) {
                        JSONObject data = responseObject.getJSONObject("data");
                        owner.moneyText.setText(data.getString("money"));
                        owner.pointText.setText(data.getString("point"));
                        // optString returns an empty string when shop_url is absent. getString
                        // would throw instead, which would leave the wallet hidden and show the
                        // network toast.
                        owner.shopUrl = data.optString("shop_url");
                        owner.accountLayout.setVisibility(View.GONE);
                        owner.walletLayout.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtil.show(owner.getActivity(), responseObject.getString("message"));
                    }
                } catch (Exception e) {
                    ToastUtil.show(owner.getActivity(), "网络异常，请稍候再试。");
                }
                break;
        }
    }
}
