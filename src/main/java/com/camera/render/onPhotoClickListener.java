/*
 * Single-method callback taking a path string, set through setOnImageSavedListener.
 */
package com.camera.render;

public interface onPhotoClickListener {
	public void onPhotoSaved(String path);
}
