/*
 * Handles the server's reply to an order request for the Meizu wrapper and starts the matching
 * payment. A what 1 message with state 1 carries an order in data. For type 0, an MzBuyInfo is
 * built from the order fields and payOnline is called, which reports success with an empty Bundle
 * or failure 203. Any other type pays through _5Gwan with the stored object and sid, and its
 * result is passed straight through. State 0, a network error (what -1), other what values and
 * exceptions all report 203.
 */
package com.melteren.multisdk.api.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyberio.FGwan;
import com.cyberio.fg._5Gwan;
import com.melteren.multisdk.api.PayBean;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SdkUtils;
import com.google.gson.Gson;
import com.meizu.gamecenter.sdk.MzBuyInfo;
import com.meizu.gamecenter.sdk.MzGameCenterPlatform;
import com.meizu.gamecenter.sdk.MzPayListener;

import org.json.JSONObject;

class MeizuPayHandler extends Handler{
	private final ResultListener listener;
	private final Context context;
	/**
	 * Payload handed to _5Gwan.pay on the platform path; inside the type 0 branch, a local
	 * JSONObject named object hides this field.
	 */
	private final String object;
	private final String sid;
	MeizuPayHandler(MeizuSdk meizuSdk, ResultListener listener,Context context,String object,String sid) {
		this.listener=listener;
		this.context=context;
		this.object=object;
		this.sid=sid;
	}
	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		if (msg.obj!=null) {
			FGwan.sendLog("调用支付接口:得到信息:"+msg.obj.toString());
		}
		switch (msg.what) {
		case 1:
			try {
				JSONObject jObject=new JSONObject(msg.obj.toString());
				int state=jObject.getInt("state");
				if (state==1) {
					String data=jObject.getString("data");
					Gson gson=new Gson();
					// PayBean picks the branch and supplies the platform amount; the Meizu path
					// rereads the same data as a JSONObject to get the signed order fields.
					PayBean payBean=gson.fromJson(data,PayBean.class);
					if (payBean.getType()==0) {//魅族支付
						JSONObject object=new JSONObject(data);
						String cpOrderId=object.getString("cp_order_id");
						String sign=object.getString("sign");
						String signType=object.getString("sign_type");
						int buyAmount=object.getInt("buy_amount");
						// user_info and total_price are optional: when absent, user info is empty
						// and the order amount is "0". Every other key is required, and a missing
						// one throws into the catch and reports 203.
						String cpUserInfo="";
						if (object.has("user_info")) {
							cpUserInfo=object.getString("user_info");
						}
						String orderAmount="0";
						if (object.has("total_price")) {
							orderAmount=object.getString("total_price");
						}
						String productId=object.getString("product_id");
						String productSubject=object.getString("product_subject");
						String productBody=object.getString("product_body");
						String productUnit=object.getString("product_unit");
						String appid=object.getString("app_id");
						String userUid=object.getString("uid");
						String perPrice=object.getString("product_per_price");
						long createTime=object.getLong("create_time");
						int payType=object.getInt("pay_type");
						MzBuyInfo mzBuyInfo = new MzBuyInfo()
						.setCreateTime(createTime)
						.setAppid(appid)
						.setUserUid(userUid)
						.setPayType(payType)
						.setOrderId(cpOrderId)
						.setSign(sign)
						.setSignType(signType)
						.setBuyCount(buyAmount)
						.setCpUserInfo(cpUserInfo)
						.setProductId(productId)
						.setProductSubject(productSubject)
						.setProductBody(productBody)
						.setProductUnit(productUnit)
						.setOrderAmount(orderAmount)
						.setPerPrice(perPrice);
						// context is cast to Activity, so the handler must be built with an
						// Activity; a ClassCastException is caught below and reported as 203.
						MzGameCenterPlatform.payOnline((Activity)context,mzBuyInfo, new MzPayListener() {
							

							@Override
							public void onPayResult(int code, MzBuyInfo buyInfo,
									String msg) {
								// Only CODE_PAY_SUCCESS counts as success; cancel and every other
								// code report 203.
								if (code == MzPayListener.CODE_PAY_SUCCESS) {
									//支付成功
									listener.onSuccess(new Bundle());
								} else {
									// 支付失败
									listener.onFailture(203, "支付失败，请稍后重试");
								}
								
							}
						});
					}else {//平台支付
						_5Gwan _5Gwan=new _5Gwan(context, SdkUtils.getAppid(context),SdkUtils.getPassCode(context));
						_5Gwan.pay(payBean.getMoney(), object, sid, new com.cyberio.ResultListener() {
							
							@Override
							public void onFinish(Bundle data) {
								listener.onSuccess(data);
							}
							
							@Override
							public void onFailture(int stateCode, String msg) {
								listener.onFailture(stateCode, msg);
							}
						});
					}
				}else if (state==0){
					listener.onFailture(203, jObject.getString("message"));
				}
			} catch (Exception e) {
				listener.onFailture(203, "支付失败，请稍后重试");
			}
			break;
		case -1:
			listener.onFailture(203, "网络错误，请稍后重试");
			break;
		default:
			listener.onFailture(203, "支付失败，请稍后重试");
			break;
		}
	}
}
