/*
 * Handles the reply to an email binding request. It re-enables the bind button, dismisses the
 * progress dialog and shows a toast for the outcome. On success, or when an address is already
 * bound, it switches from the email form back to the bind list. In the already-bound case it also
 * shows a masked address and writes it into both the panel's user info and the static AccountView
 * user info.
 */
package com.talvodex.kefu;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cyberio.util.ToastUtil;

import org.json.JSONObject;

class EmailBindHandler extends Handler

{

	final AccountFragment panel;
	private final String email;


	EmailBindHandler( AccountFragment accountFragment, String email )
	{
		this.panel=accountFragment;
		this.email=email;
	}
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		panel.emailBindButton.setEnabled(true);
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
					// State "1" means a verification mail went to email, "-1" means an address is
					// already bound, and anything else shows the server's message.
					if ( responseObject.getString("state").equals("1"))
					{
						ToastUtil.show(panel.getActivity(), "请登录邮箱："+email+" 完成验证！");
						panel.bindListLayout.setVisibility(View.VISIBLE);
						panel.emailBindLayout.setVisibility(View.GONE);
					}			
					else if ( responseObject.getString( "state" ).equals("-1"))
					{
						// This local email shadows the field and holds the already-bound address
						// from data.
						String email= responseObject.getJSONObject( "data" ).getString( "email" );
						panel.emailBindText.setText( "邮箱绑定("+email.substring( 0,3 )+"***"+email.substring( email.length()>6?6:3, email.length() )+")" );
						if ( panel.userInfo!=null )
						{
							panel.userInfo.setEmail( email.substring( 0,3 )+"***"+email.substring( email.length()>6?6:3, email.length() ) );
						}
						if ( AccountView.userInfo!=null )
						{
							AccountView.userInfo.setEmail( email.substring( 0,3 )+"***"+email.substring( email.length()>6?6:3, email.length() ) );

						}
						// The toast shows the full bound address, not the masked one.
						ToastUtil.show(panel.getActivity(), "您已经绑定了："+email+"，无需重复绑定！");
						panel.bindListLayout.setVisibility(View.VISIBLE);
						panel.emailBindLayout.setVisibility(View.GONE);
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
