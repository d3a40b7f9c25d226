package com.cyberio;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * The pay dialog's UI-thread handler for its JsObj: what=0 loads the url in obj into the pay page,
 * what=1 shows the text in obj as a toast.
 */
class DialogMessageHandler extends Handler {

	final PayWebDialog dialog;

	DialogMessageHandler(PayWebDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			dialog.webView.loadUrl((String) msg.obj);
			break;
		case 1:
			Toast.makeText(dialog.context, (String) msg.obj, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
