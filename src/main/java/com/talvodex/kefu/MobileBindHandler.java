/*
 * Handles the reply to a mobile binding request. It re-enables the bind button and dismisses the
 * progress dialog. On state "1" it switches back to the bind list and shows the bound number
 * masked in the panel text and in both the panel's and the static AccountView user info. Network
 * errors, server messages and failures each get a toast; a null body gets none.
 */
package com.talvodex.kefu;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cyberio.util.ToastUtil;

import org.json.JSONObject;

class MobileBindHandler extends Handler

{

	final AccountFragment panel;

	MobileBindHandler( AccountFragment accountFragment )
	{
		this.panel=accountFragment;
	}
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		panel.mobileBindButton.setEnabled(true);
		if ( panel.progressDialog!=null && panel.progressDialog.isShowing() )
		{
			panel.progressDialog.dismiss();	
		}
		switch (msg.what) {
		case -1:
			ToastUtil.show(panel.getActivity(), "网络异常，请稍后重试");
			break;
		case 1:

			if ( msg.obj!=null )
			{
				try {
					JSONObject responseObject = new JSONObject( msg.obj.toString() );
					if ( responseObject.getString("state").equals("1"))
					{
						ToastUtil.show(panel.getActivity(), "恭喜您，绑定成功！");
						panel.bindListLayout.setVisibility(View.VISIBLE);
						panel.mobileBindLayout.setVisibility(View.GONE);
						// The number is read from the input field when the reply arrives, not
						// taken from the request.
						String mobile = panel.mobileEditText.getEditableText().toString();
						// Masking keeps the first and last three digits, so "13800001234" becomes
						// "138***234". Input shorter than three characters throws and ends in the
						// failure toast.
						panel.mobileBindText.setText( "手机绑定("+mobile.substring( 0,3 )+"***"+mobile.substring( mobile.length()-3, mobile.length() )+")" );
						if ( panel.userInfo!=null )
						{
							panel.userInfo.setMobile( mobile.substring( 0, 3 )+"***"+mobile.substring( mobile.length()-3, mobile.length()) );
						}
						if ( AccountView.userInfo!=null )
						{
							AccountView.userInfo.setMobile( mobile.substring( 0, 3 )+"***"+mobile.substring( mobile.length()-3, mobile.length()) );
						
						}
					}
					else 
					{
						ToastUtil.show(panel.getActivity(), responseObject.getString("message"));
					}
					
				}
				catch ( Exception e)
				{
					ToastUtil.show(panel.getActivity(), "绑定失败，请稍后重试");
				}
			}
			break;
		default:
			ToastUtil.show(panel.getActivity(), "绑定失败，请稍后重试"); 
			break;
		}
	}

}
