package com.cyberio;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Message;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

public class JsDialogChromeClient extends WebChromeClient
{
	public void onCloseWindow(WebView object)
	{
		super.onCloseWindow(object);
	}

	public boolean onCreateWindow(WebView object, boolean bl, boolean bl2, Message object4)
	{
		return super.onCreateWindow(object, bl, bl2, object4);
	}

	public boolean onJsAlert(WebView view, String url, String message, JsResult result)
	{
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(view.getContext());
		localBuilder.setTitle("来自\"" + url + "\"的提示:").setMessage(message).setPositiveButton("确定", null);
		localBuilder.setOnKeyListener(new DialogKeyBlocker(this));

		localBuilder.setCancelable(false);
		localBuilder.create().show();
		result.confirm();

		return true;
	}

	public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result)
	{
		return super.onJsBeforeUnload(view, url, message, result);
	}

	public boolean onJsConfirm(WebView view, String url, String message, JsResult result)
	{
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(view.getContext());
		localBuilder.setTitle("对话框").setMessage(message).setPositiveButton("确定", new ConfirmClickListener(this, result))
				.setNeutralButton("取消", new CancelClickListener(this, result));
		localBuilder.setOnCancelListener(new CancelListener(this, result));
		localBuilder.setOnKeyListener(new DialogBackKeyBlocker(this));
		localBuilder.create().show();
		return true;

	}

	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result)
	{
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(view.getContext());
		localBuilder.setTitle("对话框").setMessage(message);
		final EditText localEditText = new EditText(view.getContext());
		localEditText.setSingleLine();
		localEditText.setText(defaultValue);
		localBuilder.setView(localEditText).setPositiveButton("确定", new PromptConfirmListener(this, result, localEditText))
				.setNeutralButton("取消", new PromptCancelListener(this, result));
		localBuilder.setOnKeyListener(new DialogKeyDiscarder(this));
		localBuilder.create().show();
		return true;
	}

	public void onProgressChanged(WebView object, int newProgress)
	{
		super.onProgressChanged(object, newProgress);
	}

	public void onReceivedIcon(WebView object, Bitmap icon)
	{
		super.onReceivedIcon(object, icon);
	}

	public void onReceivedTitle(WebView object, String title)
	{
		super.onReceivedTitle(object, title);
	}

	public void onRequestFocus(WebView object)
	{
		super.onRequestFocus(object);
	}
}
