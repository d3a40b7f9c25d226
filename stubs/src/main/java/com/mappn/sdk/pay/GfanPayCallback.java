// Stand-in for the Gfan SDK's com.mappn.sdk.pay.GfanPayCallback, written for this project's tests and example.
package com.mappn.sdk.pay;

import com.mappn.sdk.pay.model.Order;
import com.mappn.sdk.uc.User;

public interface GfanPayCallback {
	void onSuccess(User user, Order order);

	void onError(User user);
}
