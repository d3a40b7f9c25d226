/*
 * Replaces the page's JavaScript alert, confirm and prompt with native AlertDialogs built on the
 * WebView's context, while the other overrides only call the WebChromeClient behavior. Returning
 * true from the three dialog hooks tells the WebView that the app handles the dialog, so the
 * result object is settled here or by the button listeners.
 */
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
	public void onCloseWindow(WebView view)
	{
		super.onCloseWindow(view);
	}

	public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg)
	{
		return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
	}

	public boolean onJsAlert(WebView view, String url, String message, JsResult result)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
		builder.setTitle("来自\"" + url + "\"的提示:").setMessage(message).setPositiveButton("确定", null);
		builder.setOnKeyListener(new DialogKeyBlocker(this));

		// The alert cannot be cancelled by touching outside it, and DialogKeyBlocker is attached
		// as its key listener.
		builder.setCancelable(false);
		builder.create().show();
		// The result is confirmed right after the dialog is shown, so the page's script resumes
		// without waiting for the OK button, which has no listener of its own.
		result.confirm();

		return true;
	}

	public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result)
	{
		return super.onJsBeforeUnload(view, url, message, result);
	}

	public boolean onJsConfirm(WebView view, String url, String message, JsResult result)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
		// OK, Cancel and cancelling the dialog each receive the same JsResult through their own
		// listener.
		builder.setTitle("对话框").setMessage(message).setPositiveButton("确定", new ConfirmClickListener(this, result))
				.setNeutralButton("取消", new CancelClickListener(this, result));
		builder.setOnCancelListener(new CancelListener(this, result));
		builder.setOnKeyListener(new DialogKeyBlocker(this));
		builder.create().show();
		return true;

	}

	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
		builder.setTitle("对话框").setMessage(message);
		// The single-line input starts with the page's default value and is handed to
		// PromptConfirmListener, so the entered text can be read when OK is pressed.
		final EditText input = new EditText(view.getContext());
		input.setSingleLine();
		input.setText(defaultValue);
		builder.setView(input).setPositiveButton("确定", new PromptConfirmListener(this, result, input))
				.setNeutralButton("取消", new PromptCancelListener(this, result));
		builder.setOnKeyListener(new DialogKeyBlocker(this));
		builder.create().show();
		return true;
	}

	public void onProgressChanged(WebView view, int newProgress)
	{
		super.onProgressChanged(view, newProgress);
	}

	public void onReceivedIcon(WebView view, Bitmap icon)
	{
		super.onReceivedIcon(view, icon);
	}

	public void onReceivedTitle(WebView view, String title)
	{
		super.onReceivedTitle(view, title);
	}

	public void onRequestFocus(WebView view)
	{
		super.onRequestFocus(view);
	}
}
