/*
 * Handles a tap on a gift's claim button. An already claimed gift only shows a notice; otherwise,
 * for a logged-in user, a claim request with the app id, token and gift id is posted, and the
 * reply goes to CardAddCallback together with this listener and the gift.
 */
package com.talvodex.kefu;

import android.view.View;
import android.view.View.OnClickListener;

import com.talvodex.kefu.entity.GiftBean;
import com.cyberio.SdkUtils;
import com.melteren.multisdk.net.HttpClient;
import com.cyberio.util.ToastUtil;
import com.melteren.multisdk.net.RequestParams;

class GiftReceiveClickListener implements OnClickListener {

    final GiftAdapter adapter;

    private final GiftBean gift;

    GiftReceiveClickListener(GiftAdapter adapter, GiftBean gift) {
        this.adapter = adapter;
        this.gift = gift;
    }

    @Override
    public void onClick(View v) {
        if (gift.getState() == 1) {
            ToastUtil.show(adapter.fragment.getActivity(), "礼包已领取，请您在“账号管理”“我的礼包”中查看");
        } else {
            // A null or empty token counts as logged out: a notice is shown and no request is
            // sent.
            if (SdkUtils.getToken(adapter.fragment.getActivity()) == null || "".equals(SdkUtils.getToken(adapter.fragment.getActivity()))) {
                ToastUtil.show(adapter.fragment.getActivity(), "请先登录.");
                return;
            }
            RequestParams params = new RequestParams();
            params.put("app_id", SdkUtils.getAppId(adapter.fragment.getActivity()));
            params.put("token", SdkUtils.getToken(adapter.fragment.getActivity()));
            params.put("scd_id", gift.getScd_id());
            HttpClient.post("/user/user_card_add.php", params, new CardAddCallback(this, gift));
        }
    }
}
