/*
 * Static controller for a single floating MoveView attached through the window manager.
 * showFloatView creates it once, with shared LayoutParams anchored at the top-left, and records
 * the display width in screenWidth; MoveView reads that width and calls updateWindow while being
 * dragged, and removeFloatView detaches it. All state is static, so every caller shares the one
 * window, and isWindowShowing reports it by checking floatView for null.
 */
package com.talvodex.kefu.widget;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

public class FloatWindowManager {
	
	/**
	 * Stays 0 until getWidth or showFloatView runs; MoveView halves it to pick a screen edge.
	 */
	public static int screenWidth = 0;

	private static WindowManager mWindowManager;

	private static ActivityManager mActivityManager;

	static MoveView floatView;
	
	private static LayoutParams smallWindowParams;

	public static int getWidth(Context mContext) {
		if (mWindowManager == null) {
			mWindowManager = getWindowManager(mContext);
		}
		screenWidth = mWindowManager.getDefaultDisplay().getWidth();// 注意分别度问题
		return screenWidth;
	}
	
	
	public static void showFloatView(Context mContext) {
		if (mWindowManager == null) {
			mWindowManager = getWindowManager(mContext);
		}
		try {
			screenWidth = mWindowManager.getDefaultDisplay().getWidth();// 注意分别度问题

			mWindowManager.getDefaultDisplay().getHeight();

			// Guards against adding a second view; a repeat call while one is shown only refreshes
			// screenWidth.
			if (floatView == null) {
				if (smallWindowParams == null) {
					smallWindowParams = new WindowManager.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT);
					smallWindowParams.type = LayoutParams.TYPE_PHONE; // 类型
					smallWindowParams.format = PixelFormat.RGBA_8888;
					smallWindowParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE
							| LayoutParams.FLAG_NOT_TOUCH_MODAL;
					smallWindowParams.gravity = Gravity.LEFT | Gravity.TOP; // 调整悬浮窗口至左上角
					// 以屏幕左上角为原点，设置x、y初始值，相对于gravity
					smallWindowParams.x = 0;
					smallWindowParams.y = 0;
				}
				// 建立浮动球
				floatView = new MoveView(mContext);
				floatView.initView();
				
				floatView.setOnClickListener(new WindowClickListener());
				// Overrides the MATCH_PARENT size given at construction so the window wraps the
				// view's own content.
				smallWindowParams.width = LayoutParams.WRAP_CONTENT;
				smallWindowParams.height = LayoutParams.WRAP_CONTENT;
				floatView.setParams(smallWindowParams);

				mWindowManager.addView(floatView, smallWindowParams);
			}
		} catch (Exception e) {
			// Clearing the reference on failure keeps isWindowShowing false and lets a later call
			// try again.
			floatView = null;
			e.printStackTrace();
		}
	}
	
	public static void removeFloatView(Context mContext) {
		if (floatView != null) {
			try {
				if (mWindowManager == null) {
					mWindowManager = getWindowManager(mContext);
				}
				mWindowManager.removeView(floatView);
				floatView = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void updateSize(boolean snapToEdge) {
		mWindowManager.updateViewLayout(floatView, smallWindowParams);
	}

	public static boolean isWindowShowing() {
		return floatView != null;
	}

	public static void updateWindow(LayoutParams mParams) {
		try {
			mWindowManager.updateViewLayout(floatView, mParams);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static WindowManager getWindowManager(Context context) {
		if (mWindowManager == null) {
			mWindowManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
		}
		return mWindowManager;
	}
}
