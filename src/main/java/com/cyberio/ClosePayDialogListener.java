package com.cyberio;

import android.content.DialogInterface;

//关闭
 class ClosePayDialogListener implements android.content.DialogInterface.OnDismissListener
{
	final GameSdk sdk;

	ClosePayDialogListener(GameSdk sdk)
	{
		this.sdk = sdk;
	}

	public void onDismiss(DialogInterface dialog)
	{
		this.sdk.payInProgress = false;
		this.sdk.dialogShowing = false;
	}
}
