/*
 * Handles, on the main thread, the reply to a gift receive request. State "1" sets the captured
 * gift's state to 1 and refreshes the adapter so its row redraws. Other states show the server
 * message, and -1 or a reply that cannot be parsed shows a network error.
 */
package com.talvodex.kefu;

import android.os.Handler;
import android.os.Message;

import com.talvodex.kefu.entity.GiftBean;
import com.cyberio.util.ToastUtil;

import org.json.JSONObject;

/**
 * Reply of a gift's receive request. On success the gift's row shows it as received.
 */
class CardAddCallback extends Handler {

    final GiftReceiveClickListener listener;

    /**
     * The same bean as the tapped row, so setting its state in place is what the refreshed list
     * then shows.
     */
    private final GiftBean gift;

    CardAddCallback(GiftReceiveClickListener listener, GiftBean gift) {
        this.listener = listener;
        this.gift = gift;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case -1:
                ToastUtil.show(listener.adapter.fragment.getActivity(), "网络异常，请稍后再试");
                break;
            case 1:
                try {
                    JSONObject responseObject = new JSONObject(msg.obj.toString());
                    if (responseObject.getString("state").equals("1")) {
                        gift.setState(1);
                        listener.adapter.notifyDataSetChanged();
                        ToastUtil.show(listener.adapter.fragment.getActivity(), "领取成功，请您在“账号管理”“我的礼包”中查看");
                    } else {
                        ToastUtil.show(listener.adapter.fragment.getActivity(), responseObject.getString("message"));
                    }
                } catch (Exception e) {
                    ToastUtil.show(listener.adapter.fragment.getActivity(), "网络异常，请稍后再试");
                }
                break;
        }
    }
}
