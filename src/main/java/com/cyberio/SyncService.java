/*
 * Service that cannot be bound, since onBind returns null, and whose onStart does nothing; its
 * only work is cancelling its Timer when it is destroyed.
 */
package com.cyberio;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Timer;

public class SyncService extends Service {

	private Timer timer = new Timer();
	
	@Override
	public void onStart(Intent intent, int startId) {
		
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		timer.cancel();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
