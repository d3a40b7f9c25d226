/*
 * Order-query callback that retries: status "1" finishes the caller's listener. Any other status
 * posts message 2 to resultHandler again after 10 s, carrying the caller's listener rather than
 * this one. A failure ends the chain with 203.
 */
package com.cyberio;

import android.os.Bundle;
import android.os.Message;

//支付成功重试监听
//延迟10秒查询交易结果

class PayRetryListener implements ResultListener {

    final PayResultHandler outerHandler;
    private final ResultListener listener;

    PayRetryListener(PayResultHandler outerHandler, ResultListener listener) {
        this.outerHandler = outerHandler;
        this.listener = listener;
    }
    @Override
    public void onFinish(Bundle bundle) {
        if ("1".equals(bundle.getString("status"))) {
            listener.onFinish(new Bundle());
        } else {
            Message msg = new Message();
            msg.what = 2;
            msg.obj = listener;
            this.outerHandler.sdk.resultHandler.sendMessageDelayed(msg, 10000);

        }
    }

    @Override
    public void onFailture(int i, String s) {
        this.listener.onFailture(203, "支付失败，请稍后重试");
    }
}
