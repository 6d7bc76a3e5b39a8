package com.horizontalscroll;

import android.view.View;

/**
 * Receives taps on the items of a HorizontalGallery; position is the item's index in the adapter.
 */
public interface OnCustomListener {
	/**
	 * This is called on the UI thread, from the item's click listener.
	 */
	public void onItemClick(View v, int position);
}
