/*
 * Handles the reply to a login typed into AccountFragment. It first re-enables the login button
 * and dismisses the progress dialog, then for what 1 parses the JSON. A state other than 1 shows
 * the server message. State 1 stores the user id, username, token and encoded password, starts
 * SyncService if it is not running, and reports to the panel's result listener before closing the
 * dialog. what -1 shows a network toast; other values do nothing.
 */
package com.talvodex.kefu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyberio.GameSdk;
import com.cyberio.SdkUtils;
import com.cyberio.SyncService;
import com.cyberio.util.AppUtil;
import com.melteren.multisdk.util.ZipCodec;
import com.cyberio.util.ToastUtil;

import org.json.JSONObject;

class LoginResponseHandler extends Handler

{

	final LoginClickListener parent;
	private final String password;

	LoginResponseHandler( LoginClickListener parent, String password )
	{
		this.parent=parent;
		this.password = password;
	}
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		parent.panel.loginButton.setEnabled(true);
		if (parent.panel.progressDialog.isShowing())
			parent.panel.progressDialog.dismiss();
		switch (msg.what) {
		case -1:
			ToastUtil.show( parent.panel.getActivity(), "网络异常，请稍候再试。");
			break;
		case 1:
			try {
				// A null body or a missing key throws here and ends in the login failure toast.
				JSONObject responseObject = new JSONObject(msg.obj.toString());
				if ( responseObject.getInt("state") != 1)
				{
					ToastUtil.show(parent.panel.getActivity(), responseObject.getString("message"));
				}
				else
				{
					JSONObject userInfoObject = responseObject.getJSONObject("data");
					SdkUtils.setUserId(parent.panel.getActivity(), userInfoObject.getString("userid"));			
					SdkUtils.setUsername(parent.panel.getActivity(), userInfoObject.getString("username"));
					SdkUtils.setToken(parent.panel.getActivity(), userInfoObject.getString("token"));
					// The password is stored encoded; AccountView.checkLogin decodes it with
					// ZipCodec.decode for automatic login.
					SdkUtils.setPassword(parent.panel.getActivity(), ZipCodec.encode( password ));
					if ( !AppUtil.isServiceRunning( parent.panel.getActivity(), SyncService.class.getName() ))
					{
						Intent intent = new Intent( parent.panel.getActivity(), SyncService.class );								
						parent.panel.getActivity().startService(intent);
					}
					boolean integrated=false;
					if ( parent
							.panel.resultListener!=null )
					{
						// The bundle reads userid, username and token back through SdkUtils after
						// they were stored above.
						Bundle bundle=new Bundle();
						bundle.putString( "userid", SdkUtils.getUserId(parent.panel.getActivity()));
						bundle.putString( "username", SdkUtils.getUsername(parent.panel.getActivity()));
						bundle.putString( "token", SdkUtils.getToken( parent.panel.getActivity()));
						// sign is md5 applied twice to the decoded app key, an underscore and the
						// token, so for key K and token T it is md5(md5("K_T")).
						bundle.putString( "sign", SdkUtils.md5( SdkUtils.md5( ZipCodec.decode( SdkUtils.getAppKey(parent.panel.getActivity()))+"_"+SdkUtils.getToken(parent.panel.getActivity()) )));
						integrated=true;
						if ( !integrated )
						{
							parent.panel.handleLoginResult( bundle );
						}
						else
						{
							// The listener receives the bundle first, then login success is
							// reported, and only then is the dialog dismissed.
							parent.panel.resultListener.onFinish( bundle );
							GameSdk.reportLoginSuccess(parent.panel.getActivity());
							parent.panel.dialog.dismiss();
						}
					}
					else
					{
						// Without a result listener the dialog closes and nothing is reported.
						parent.panel.dialog.dismiss();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();			
				ToastUtil.show(parent.panel.getActivity(), "登录失败，请重试。");
			}
			break;
		default:
			break;
		}
	}

}
