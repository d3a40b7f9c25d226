/*
 * Turns the reply to a login verification into a ResultListener call. On state 1 it stores the
 * token and username through SdkUtils and passes token, userid and username in a Bundle. A network
 * error, an unparseable reply or state 0 becomes failure code 203.
 */
package com.melteren.multisdk.api.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SdkUtils;

import org.json.JSONObject;

 class LoginVerifyHandler  extends Handler {


	private final ResultListener listener;
	private final Context context;


	LoginVerifyHandler(  ResultListener listener,Context context) {
		this.context=context;
		this.listener = listener;
	}

	@Override
	public void dispatchMessage(Message msg) {
		// super.dispatchMessage runs first; the switch then reads what=-1 as a network error and
		// what=1 as a reply body in obj, as HttpClient sends them.
		super.dispatchMessage(msg);
			switch (msg.what) {
			case -1:
				listener.onFailture(203, "网络错误，请稍后重试");
				break;
			case 1:
				
				
				try {
					JSONObject jsonObject=new JSONObject(msg.obj.toString());
					int state =jsonObject.getInt("state") ;
					if(state ==1){
						JSONObject obj=jsonObject.getJSONObject("data");
						String token = obj.getString("token");
						SdkUtils.setToken(context, token);
						String userid = obj.getString("userid");
						String username =obj.getString("username");
						SdkUtils.setUsername(context, username);

						Bundle bundle = new Bundle();
						bundle.putString("token", token);
						bundle.putString("userid", userid);
						bundle.putString("username", username);

						listener.onSuccess(bundle);

					}else if( state==0){
						listener.onFailture(203, jsonObject.getString("message"));
					}
					
					
					
				} catch (Exception e) {
					listener.onFailture(203, "登录失败，请稍后重试");
				}
				
				break;
	
			default:
				listener.onFailture(203, "登录失败，请稍后重试");
				break;
			}
		
	
	}
}
