/*
 * Maps an order-query result to the caller's listener: status "1" finishes with an empty bundle,
 * while any other status and any failure become 203 with the same retry message, dropping the
 * original code.
 */
package com.cyberio;

import android.os.Bundle;

//支付成功监听
class PayResultListener implements ResultListener {
	final PayResultHandler outerHandler;
	private final ResultListener listener;

	PayResultListener(PayResultHandler outerHandler, ResultListener listener) {
		this.outerHandler = outerHandler;
		this.listener = listener;
	}


	@Override
	public void onFinish(Bundle bundle) {
		if ("1".equals(bundle.getString("status"))){
			listener.onFinish(new Bundle());
		}else{
			listener.onFailture(203, "支付失败，请稍后重试");
		}
	}

	@Override
	public void onFailture(int i, String s) {
		listener.onFailture(203, "支付失败，请稍后重试");
	}
}
