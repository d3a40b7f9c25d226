/*
 * Takes the gift-list response as a Handler message and updates the owner's list panel and paging
 * state. A msg.what of -1 marks a failed request; 1 carries the response text in msg.obj; any
 * other value only clears loadingMore. Response text is parsed with Gson into MyGiftList: a reset
 * response replaces the list and adapter, and a later page is appended to the shared gifts list.
 */
package com.talvodex.kefu;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talvodex.kefu.entity.MyGiftList;
import com.cyberio.util.ToastUtil;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 礼包列表的网络回调
 */
class GiftListHandler extends Handler {
    final AccountManagerView owner;
    private final boolean reset;

    /**
     * @param reset true为整个礼包刷新，第一次进入礼包列表
     */
    GiftListHandler(AccountManagerView view, boolean reset) {
        this.owner = view;
        this.reset = reset;
    }

    @Override
    public void handleMessage(Message msg) {
        //结束加载更多
        owner.loadingMore = false;
        switch (msg.what) {
            // A failed request swaps the panel to the reload prompt.
            case -1://网络不好
                owner.netLoadLayout.setVisibility(View.VISIBLE);
                owner.loadingView.setVisibility(View.GONE);
                owner.reloadView.setVisibility(View.VISIBLE);
                owner.giftListView.setVisibility(View.GONE);
                break;
            case 1:
                try {
                    MyGiftList list = new Gson().fromJson(
                                    msg.obj.toString(),
                                    MyGiftList.class);
                    // An empty or missing page clears hasMore whatever the state value is, which
                    // stops ScrollLoadListener from requesting more pages.
                    if (list.getData() == null || list.getData().size() == 0)
                        owner.hasMore = false;
                    if (list.getState() == 1) {
                        // This branch runs when the page holds gifts, or when noMoreGifts was
                        // already set by an earlier response.
                        if (owner.noMoreGifts
                                || (list.getData() != null && list.getData().size() != 0)) {
                            //有礼包
                            if (reset) {
                                // On reset the list and adapter are replaced, so rows from an
                                // earlier session are dropped.
                                owner.gifts = list.getData();
                                owner.giftAdapter = new MyGiftAdapter(
                                        owner,
                                        owner.getActivity(),
                                        owner.gifts);

                                owner.giftListView
                                        .setAdapter(owner.giftAdapter);
                                owner.netLoadLayout.setVisibility(View.GONE);
                                owner.giftListView.setVisibility(View.VISIBLE);
                            } else {
                                // Appends to the list the adapter already holds; for example, 10
                                // shown rows plus a page of 10 gives 20 rows after the notify
                                // call.
                                owner.gifts.addAll(list.getData());
                                owner.giftAdapter.notifyDataSetChanged();
                            }
                        } else {//没有更多礼包
                            // On a reset the toast is shown and the list hidden; on a later page
                            // the rows already shown stay visible.
                            owner.noMoreGifts = true;
                            if (reset) {
                                ToastUtil.show(owner.getActivity(), "\u60a8\u8fd8\u6ca1\u9886\u53d6\u6709\u793c\u7269");
                                owner.giftListView.setVisibility(View.GONE);
                            } else
                                owner.giftListView.setVisibility(View.VISIBLE);
                            owner.netLoadLayout.setVisibility(View.GONE);
                            return;
                        }
                    } else {
                        // For a state other than 1, the raw text is parsed again to read its
                        // message field for the toast.
                        JSONObject obj = new JSONObject(msg.obj
                                .toString());
                        ToastUtil.show(owner.getActivity(),
                                obj.getString("message"));
                        owner.netLoadLayout.setVisibility(View.GONE);
                        owner.giftListView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // On a parse failure only a reset switches to the reload prompt; a failed
                    // later page leaves the current list as it is.
                    if (reset) {
                        owner.netLoadLayout.setVisibility(View.VISIBLE);
                        owner.loadingView.setVisibility(View.GONE);
                        owner.reloadView.setVisibility(View.VISIBLE);
                        owner.giftListView.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
    }
}
