/*
 * Click handler for the exit button: it stops any page still loading in the activity's webView,
 * then finishes the activity.
 */
package com.cyberio;

import android.view.View;

//退出按钮监听器
class FinishClickListener implements android.view.View.OnClickListener{

	final FGwebview activity;
	FinishClickListener(FGwebview activity){
        this.activity = activity;
    }

    public void onClick(View v)
    {
		if(activity.webView != null){
			activity.webView.stopLoading();
		}
    	activity.finish();

    }
}
