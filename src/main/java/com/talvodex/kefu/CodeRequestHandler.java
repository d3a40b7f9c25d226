/*
 * Handles the reply to a verification code request for a mobile number. It always re-enables the
 * get-code button and dismisses the progress dialog, then shows a toast for the outcome. what -1
 * is a network error, what 1 carries the JSON response text, and any other value counts as
 * failure.
 */
package com.talvodex.kefu;

import android.os.Handler;
import android.os.Message;

import com.cyberio.util.ToastUtil;

import org.json.JSONObject;

class CodeRequestHandler extends Handler

{

	final AccountFragment panel;
	private final String mobile;

	CodeRequestHandler( AccountFragment accountFragment, String mobile )
	{
		this.panel=accountFragment;
		this.mobile=mobile;
	}
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		panel.getCodeButton.setEnabled(true);
		if ( panel.progressDialog!=null && panel.progressDialog.isShowing() )
		{
			panel.progressDialog.dismiss();	
		}
		switch (msg.what) {
		case -1:
			ToastUtil.show(panel.getActivity(), "网络异常，请稍后重试");
			break;
		case 1:

			// A null body shows no toast at all.
			if ( msg.obj!=null )
			{
				try {
					JSONObject responseObject = new JSONObject( msg.obj.toString() );
					// State "1" confirms the code was sent to mobile; otherwise the server's
					// message is shown. A parse error or a missing key ends in the failure toast.
					if ( responseObject.getString("state").equals("1"))
					{
						ToastUtil.show(panel.getActivity(), "验证码已经发送到手机："+mobile+" 请注意查收！");
					}
					else 
					{
						ToastUtil.show(panel.getActivity(), responseObject.getString("message"));
					}
					
				}
				catch ( Exception e)
				{
					ToastUtil.show(panel.getActivity(), "获取验证码失败，请稍后重试");
				}
			}
			break;
		default:
			ToastUtil.show(panel.getActivity(), "获取验证码失败，请稍后重试"); 
			break;
		}
	}

}
