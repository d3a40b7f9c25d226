/*
 * Handles the server's reply to an order request and continues the payment in the SDK of whichever
 * owner built the handler. dispatchMessage chooses the path by which owner field is non-null: an
 * OfficialSdk owner goes to dispatchOfficial, an NdSdkAdapter owner goes to dispatchNd, and
 * anything else goes to dispatchJifeng. Each path reads a what 1 message whose JSON body, on state
 * 1, has data parsed into a PayBean. On the Gfan and 91 paths, type 0 pays through the channel SDK
 * and other types pay through _5Gwan, while the official path always pays through the wrapped
 * gwanSdk. Failures report 203, except on the official path, which reports -1.
 */
package com.melteren.multisdk.api.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyberio.FGwan;
import com.cyberio.fg._5Gwan;
import com.melteren.multisdk.api.PayBean;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.util.ZipCodec;
import com.google.gson.Gson;
import com.mappn.sdk.pay.GfanPay;
import com.mappn.sdk.pay.GfanPayCallback;
import com.mappn.sdk.pay.model.Order;
import com.mappn.sdk.uc.User;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.entry.NdBuyInfo;

import org.json.JSONObject;

/**
 * Answers the order reply for one of three owners: JifengSdk (Gfan pay), OfficialSdk (platform pay)
 * or NdSdkAdapter (91 pay); the fields of the other owners stay null.
 */
class PayHandler extends Handler{
	private final ResultListener listener;
	private final Context context;
	/**
	 * Payload for _5Gwan on the Gfan path; the 91 path sends extraData instead.
	 */
	private final String object;
	private final String sid;
	final JifengSdk jifengSdk;
	private final OfficialSdk sdk;
	final NdSdkAdapter adapter;
	private final String productName;
	private final String extraData;
	PayHandler(JifengSdk jifengSdk, ResultListener listener,Context context,String object,String sid) {
		this.jifengSdk=jifengSdk;
		this.listener=listener;
		this.context=context;
		this.object=object;
		this.sid=sid;
		this.sdk=null;
		this.adapter=null;
		this.productName=null;
		this.extraData=null;
	}

	/**
	 * Official owner: only sdk and listener are set, so dispatchOfficial reads no context, object
	 * or sid.
	 */
	PayHandler( OfficialSdk sdk, ResultListener listener) {
		this.sdk = sdk;
		this.listener = listener;
		this.jifengSdk = null;
		this.adapter = null;
		this.context = null;
		this.object = null;
		this.sid = null;
		this.productName = null;
		this.extraData = null;
	}

	PayHandler(NdSdkAdapter adapter, ResultListener listener,
			String productName, Context context, String extraData, String sid) {
		this.adapter = adapter;
		this.listener = listener;
		this.productName = productName;
		this.context = context;
		this.extraData = extraData;
		this.sid = sid;
		this.jifengSdk = null;
		this.sdk = null;
		this.object = null;
	}

	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		// The Gfan constructor leaves both sdk and adapter null, so that owner falls to the last
		// branch.
		if (sdk != null) {
			dispatchOfficial(msg);
		} else if (adapter != null) {
			dispatchNd(msg);
		} else {
			dispatchJifeng(msg);
		}
	}

	private void dispatchJifeng(Message msg) {
		switch (msg.what) {
		case 1:
			try {
				JSONObject jObject=new JSONObject(msg.obj.toString());
				int state=jObject.getInt("state");
				if (state==1) {
					String data=jObject.getString("data");
					Gson gson=new Gson();
					PayBean payBean=gson.fromJson(data,PayBean.class);
					if (payBean.getType()==0) {//渠道支付
						// The amount given to Order is getMoney() times 10, so money 6 gives 60.
						// The product name fills the first two arguments, and change_id is passed
						// last.
						Order order=new Order(payBean.getProductName(), payBean.getProductName(), payBean.getMoney()*10, payBean.getChange_id());
						GfanPay.getInstance(context).pay(order, new GfanPayCallback() {
							
							@Override
							public void onSuccess(User user, Order paidOrder) {
								listener.onSuccess(new Bundle());
							}
							
							@Override
							public void onError(User user) {
								listener.onFailture(203, "支付失败，请稍后重试");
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

	private void dispatchOfficial(Message msg) {
		if(msg.obj!=null){
			// The reply body is logged only after passing through ZipCodec.encode.
			FGwan.sendLog("5G充值返回:"+ZipCodec.encode(msg.obj.toString()));
		}else{
			FGwan.sendLog("5G充值返回 msg.obj NUll");
		}
		switch (msg.what) {
		case 1:
			try{
				JSONObject obj =new JSONObject(msg.obj.toString());
				int state = obj.getInt("state");
				if(state ==1){
					String data= obj.getString("data");
					PayBean bean =new Gson().fromJson(data, PayBean.class);
					// order created on the server; continue payment in the wrapped SDK
					sdk.gwanSdk.pay(bean.getMoney(), bean.getObject(), bean.getServerId(), new com.cyberio.ResultListener(){

						@Override
						public void onFailture(int error, String msg) {
							listener.onFailture(error, msg);
						}

						@Override
						public void onFinish(Bundle data) {
							listener.onSuccess(data);
						}
						
					});
					
				}else  if(state ==0){
					listener.onFailture(-1,obj.getString("message"));
				}
			}catch(Exception e){
				FGwan.sendLog("5G支付发生异常："+e.getMessage());
				listener.onFailture(-1, "支付失败，请稍后重试");
			}
			break;
		case -1:
			listener.onFailture(-1, "网络错误，请稍后重试");
			FGwan.sendLog("5G充值异常：网络错误");
			break;
		default:
			listener.onFailture(-1, "支付失败，请稍后重试");
			
		}
	
	}

	private void dispatchNd(Message msg) {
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
					// Type 0 pays through 91. The serial is change_id, the count is fixed at 1,
					// and both current and original price are getMoney(); productName comes from
					// the constructor, not from the reply.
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
										// Only code 0 counts as success; any other code is
										// appended to the failure text.
										if (code == 0) {
											listener.onSuccess(new Bundle());
										} else {
											listener.onFailture(203,
													"支付失败，错误代码：" + code);
										}
									}
								});
					} else {
						_5Gwan fg = new _5Gwan(context, SdkUtils.getAppid(context),
								SdkUtils.getPassCode(context));
						// The platform path sends the constructor's extraData and sid rather than
						// values from the reply.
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
				// Parse errors and missing keys, including a null obj on a what 1 message, report
				// 203.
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
