/*
 * Starts an APK download of the panel's apkUrl through DownloadHelper when clicked; any exception
 * thrown while setting it up is printed and reported with a toast.
 */
package com.talvodex.kefu;

import android.view.View;
import android.view.View.OnClickListener;

import com.cyberio.util.ToastUtil;
import com.talvodex.cache.DownloadHelper;

class ApkDownloadListener implements OnClickListener{

	final AccountFragment panel;

	ApkDownloadListener( AccountFragment accountFragment )
	{
		this.panel=accountFragment;
	}
	@Override
	public void onClick(View v) {
		
		try
		{
			
			DownloadHelper dHelper = new DownloadHelper( panel.getActivity() );
			// The "apk" suffix decides whether the URL's own file name is kept.
			dHelper.download( panel.apkUrl, "apk" );
		}
		catch ( Exception e )
		{
			e.printStackTrace();
			ToastUtil.show(panel.getActivity(), "下载失败，请稍后重试");
		}
		
		
		
	}

}
