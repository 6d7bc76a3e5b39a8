/*
 * Broadcast receiver that reads the action of each intent it receives and keeps a restart flag
 * that callers set through setRestart.
 */
package com.camera.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MediaScannerReceiver extends BroadcastReceiver {

	private boolean restart = false;

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();

		action.equals(Intent.ACTION_MEDIA_SCANNER_FINISHED);
	}

	public void setRestart(boolean restart) {
		this.restart = restart;
	}

}
