/*
 * Adapts the channel SDK's payment callbacks to a ResultListener: a successful payment reports an
 * empty Bundle, while a payment error or general error reports code 203 with the channel's
 * message.
 */
package com.melteren.multisdk.api.account;

import android.os.Bundle;
import android.os.Handler;

import com.downjoy.CallbackListener;
import com.downjoy.DownjoyError;
import com.melteren.multisdk.api.ResultListener;

class PaymentCallback extends CallbackListener {

    private final ResultListener listener;

    PaymentCallback(Handler payHandler, ResultListener listener) {
        this.payHandler = payHandler;
        this.listener = listener;
    }

    /**
     * Only stored here; none of the callbacks below read it.
     */
    final Handler payHandler;

    @Override
    public void onPaymentSuccess(String msg) {
        if (listener != null) {
            listener.onSuccess(new Bundle());
        }
    }

    @Override
    public void onPaymentError(DownjoyError djError, String orderId) {
        String error_message = djError.getMErrorMessage();
        listener.onFailture(203, error_message);
    }

    @Override
    public void onError(Error err) {
        listener.onFailture(203, err.getMessage());
    }
}
