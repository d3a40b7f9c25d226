/*
 * Pays one server-created order through WandouSdk.wandouPay and closes when the result arrives.
 * onCreate parses the data field of the "json" extra into PayBean, builds the order and marks
 * paying. Both callbacks report to WandouSdk.payListener and finish. Together, paying and shown
 * let onResume spot a return from the pay screen with no callback, and close the activity after a
 * short delay.
 */
package com.melteren.multisdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyberio.FGwan;
import com.melteren.multisdk.api.PayBean;
import com.melteren.multisdk.api.account.WandouSdk;
import com.google.gson.Gson;
import com.wandoujia.sdk.plugin.paydef.PayCallBack;
import com.wandoujia.sdk.plugin.paydef.User;
import com.wandoujia.sdk.plugin.paydef.WandouOrder;

import org.json.JSONObject;

public class WdjActivity extends Activity {

	/**
	 * True from just before pay is called until a callback, the catch or onResume clears it.
	 */
	private boolean paying = false;
	/**
	 * False until the first onResume, so the resume that follows onCreate is ignored.
	 */
	private boolean shown = false;
	/**
	 * Finishes on any message; used only for the delayed close in onResume.
	 */
	Handler finishHandler = new Handler() {
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			finish();
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			Intent intent = getIntent();
			String json = intent.getStringExtra("json");
			JSONObject obj = new JSONObject(json);
			String data = obj.getString("data");
			Gson gson = new Gson();
			PayBean bean = gson.fromJson(data, PayBean.class);
			WandouOrder order = new WandouOrder(bean.getGameName(),
					bean.getProductDescription(),
					(long) (bean.getMoney() * 100));
			order.setOut_trade_no(bean.getChange_id());
			paying = true;
			WandouSdk.wandouPay.pay(this, order, new PayCallBack() {
				@Override
				public void onSuccess(User user, WandouOrder wandouOrder) {
					WandouSdk.payListener.onSuccess(new Bundle());
					paying = false;
					WdjActivity.this.finish();
				}

				@Override
				public void onError(User user, WandouOrder wandouOrder) {
					WandouSdk.payListener.onFailture(-1,
							"支付失败，请稍后重试");
					paying = false;
					WdjActivity.this.finish();
				}
			});
		} catch (Exception e) {
			// Any parse failure reports -1 and finishes without starting payment.
			paying = false;
			WandouSdk.payListener.onFailture(-1, "支付失败，请稍后重试");
			this.finish();
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		FGwan.sendLog("销毁WdjActivity！！");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A later resume while paying means the user came back from the pay screen without any
		// callback.
		if (!paying || !shown) {// 非支付取消的情况，或刚创建后的第一次onResume
			shown = true;
			return;
		}
		// 从支付界面返回且没有收到回调时，稍后关闭
		paying = false;
		// paying is cleared first, so a further resume does not schedule another close; the finish
		// then runs 300 ms later.
		finishHandler.sendEmptyMessageDelayed(0, 300);
	}

}
