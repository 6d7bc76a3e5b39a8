/*
 * Thin layer over android.hardware.Camera that counts cameras, opens one by id, and copies its
 * facing and orientation into a CameraInfo2 the caller owns.
 */
package com.camera.helper;

import android.app.Activity;
import android.hardware.Camera;

/**
 * Opens the device's cameras and reads their facing and orientation, over android.hardware.Camera.
 */
public class CameraHelper {

	/**
	 * The activity is neither used nor kept.
	 */
	public CameraHelper(Activity activity) {
	}

	public int getNumberOfCameras() {
		return Camera.getNumberOfCameras();
	}

	public Camera openCamera(int id) {
		return Camera.open(id);
	}

	public void getCameraInfo(int cameraId, CameraInfo2 cameraInfo) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		cameraInfo.facing = info.facing;
		cameraInfo.orientation = info.orientation;
	}

	public static class CameraInfo2 {
		public int facing;
		public int orientation;
	}
}
