package com.cyberio;

import android.content.DialogInterface;

//关闭
 class ClosePayDialogListener2 implements android.content.DialogInterface.OnDismissListener
{
	final GameSdk sdk;

	ClosePayDialogListener2(GameSdk sdk)
	{
		this.sdk = sdk;
	}

	public void onDismiss(DialogInterface dialog)
	{
		this.sdk.payInProgress = false;
		this.sdk.dialogShowing = false;
	}
}
