/*
 * Callback for a tapped grid cell, given its view, its index and the cell count.
 */
package com.calbetia.multishot.camera;

import android.view.View;

public interface CameraClickListener {
	public abstract void onItemClick(View view, int position,int size);
}
