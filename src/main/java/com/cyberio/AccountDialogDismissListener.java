/*
 * When the dialog it listens to is dismissed, clears GameSdk's static payInProgress and
 * dialogShowing flags together, leaving the sdk field unread.
 */
package com.cyberio;

import android.content.DialogInterface;

//关闭
 class AccountDialogDismissListener implements android.content.DialogInterface.OnDismissListener
{
	final GameSdk sdk;

	AccountDialogDismissListener(GameSdk sdk)
	{
		this.sdk = sdk;
	}

	public void onDismiss(DialogInterface dialog)
	{
		GameSdk.payInProgress = false;
		GameSdk.dialogShowing = false;
	}
}
