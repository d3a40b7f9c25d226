package com.melteren.multisdk.api.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyberio.fg._5Gwan;
import com.melteren.multisdk.api.PayBean;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SdkUtils;
import com.google.gson.Gson;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.entry.NdBuyInfo;

import org.json.JSONObject;

class PayHandler extends Handler {

	final NdSdkAdapter adapter;
	private final ResultListener listener;
	private final String productName;
	private final Context context;
	private final String extraData;
	private final String sid;

	PayHandler(NdSdkAdapter adapter, ResultListener listener,
			String productName, Context context, String extraData, String sid) {
		this.adapter = adapter;
		this.listener = listener;
		this.productName = productName;
		this.context = context;
		this.extraData = extraData;
		this.sid = sid;
	}

	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		switch (msg.what) {
		case -1:
			listener.onFailture(203,
					"网络错误，请稍后重试");

			break;
		case 1:
			try {
				JSONObject json = new JSONObject(msg.obj.toString());
				int state = json.getInt("state");
				if (state == 1) {
					// 判断是0/91计费，还是平台自身计费
					String data = json.getString("data");

					PayBean payBean = new Gson().fromJson(data, PayBean.class);
					if (payBean.getType() == 0) {
						NdCommplatform ndCommplatform = NdCommplatform
								.getInstance();
						NdBuyInfo buyInfo = new NdBuyInfo();
						buyInfo.setSerial(payBean.getChange_id());
						buyInfo.setProductId(payBean.getProductId());
						buyInfo.setProductName(productName);
						buyInfo.setProductPrice(payBean.getMoney());
						buyInfo.setProductOrginalPrice(payBean.getMoney());
						buyInfo.setCount(1);
						buyInfo.setPayDescription(payBean
								.getProductDescription());
						ndCommplatform.ndUniPayAsyn(buyInfo, context,
								new NdMiscCallbackListener.OnPayProcessListener() {
									@Override
									public void finishPayProcess(int code) {
										if (code == 0) {
											listener.onSuccess(new Bundle());
										} else {
											listener.onFailture(203,
													"支付失败，错误代码：" + code);
										}
									}
								});
					} else {
						_5Gwan fg = new _5Gwan(context, SdkUtils.appId(context),
								SdkUtils.passCode(context));
						fg.pay(payBean.getMoney(), extraData, sid,
								new com.cyberio.ResultListener() {

									@Override
									public void onFailture(int code, String msg) {
										listener.onFailture(code,msg);
									}

									@Override
									public void onFinish(Bundle data) {
										listener.onSuccess(data);
									}
								});
					}

				} else if (state == 0) {
					listener.onFailture(203,
							json.getString("message"));

				}
			} catch (Exception e) {
				listener.onFailture(203, "支付失败，请稍后重试");
			}

			break;
		default:
			listener.onFailture(203,
					"支付失败，请稍后重试");
			break;
		}
	}

}
