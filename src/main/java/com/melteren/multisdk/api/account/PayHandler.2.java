package com.melteren.multisdk.api.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyberio.FGwan;
import com.melteren.multisdk.api.PayBean;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.util.ZipCodec;
import com.google.gson.Gson;

import org.json.JSONObject;

 class PayHandler extends Handler {

	private final MelteRenSdk4 sdk;
	private final ResultListener listener;

	PayHandler( MelteRenSdk4 sdk, ResultListener listener) {
		this.sdk = sdk;
		this.listener = listener;
	}

	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		if(msg.obj!=null){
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
}
