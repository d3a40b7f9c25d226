package com.talvodex.kefu.widget;

import java.util.TimerTask;

/**
 * Runs every 100 ms: shows the floating button while the game is in front and removes it when
 * the home screen, another app or the FGwebview page is in front.
 */
class ServiceTickTask extends TimerTask {

	final FloatWindowService service;

	ServiceTickTask(FloatWindowService service) {
		this.service = service;
	}

	@Override
	public void run() {
		try {
			if (!service.isHome() && service.isMyself() && !service.isWebviewShowing()) {
				if (!FloatWindowManager.isWindowShowing()) {
					service.handler.post(new Runnable() {
						@Override
						public void run() {
							FloatWindowManager.showFloatView(service.getApplicationContext());
						}
					});
				}
			} else if (FloatWindowManager.isWindowShowing()) {
				service.handler.post(new Runnable() {
					@Override
					public void run() {
						FloatWindowManager.removeFloatView(service.getApplicationContext());
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
