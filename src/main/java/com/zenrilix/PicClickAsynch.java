/*
 * Handles a captured picture; the constructor shows a progress dialog, and doInBackground only
 * queues work that passes between threads. On the GL thread the bytes are decoded and one texture
 * is applied to every photo. On the UI thread the camera loader is paused and resumed. Back on the
 * GL thread a new SurfaceTexture restarts the preview. Finally, on the UI thread,
 * isShutterBtnCLick is cleared, the dialog is dismissed and a toast is shown.
 */
package com.zenrilix;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.os.AsyncTask;
import android.widget.Toast;

import com.calsano.utils.BitmapUtils;
import com.calsano.utils.OrthoTexture;
import com.calbetia.multishot.camera.MainActivity;
import com.calbetia.multishot.camera.R;
import com.bramerel.utils.Photo;
import com.utils.StaticUtils;

import java.io.IOException;

public class PicClickAsynch extends AsyncTask<Void, Void, Void> {

	MainActivity activity;
	byte[] data;
	ProgressDialog clickProgressDialog;

	public PicClickAsynch(MainActivity context, byte[] data,
			Camera mCameraInstance) {

		this.data = data;
		this.activity = context;

		// The dialog is shown before execute and dismissed only in the last UI step of the chain.
		clickProgressDialog = new ProgressDialog(activity);
		clickProgressDialog.setMessage(activity
				.getString(R.string.click_image_progress_text));
		clickProgressDialog.show();

	}

	@Override
	protected Void doInBackground(Void... params) {

		// Only exceptions thrown while queuing are swallowed; the queued jobs run later on other
		// threads, outside this try.
		try {
			activity.camRender.runOnDraw(new Runnable() {

				@Override
				public void run() {

					OrthoTexture effectTex = null;
					Bitmap ouputBitmap = BitmapUtils
							.decodeSampledBitmapFromByte(data, 300, 300);
					// With a null or empty photoList no texture is created and the photos stay
					// unchanged.
					if (activity.camRender.photoList != null
							&& activity.camRender.photoList.size() > 0) {
						// One texture is shared by all photos.
						effectTex = new OrthoTexture(ouputBitmap, true);

						for (Photo photo : activity.camRender.photoList)
							photo.updateTexture(effectTex);

					}

					// Restarts the preview, whatever other draw jobs are queued after this one.
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {

							activity.mCameraLoader.onPause();
							activity.mCameraLoader.onResume();
							// Without a camera instance, size keeps its earlier value and the
							// preview restart below is skipped.
							if (activity.mCameraLoader.mCameraInstance != null)
								activity.size = activity.mCameraLoader.mCameraInstance
										.getParameters().getPictureSize();

							activity.camRender.runOnDraw(new Runnable() {

								@SuppressLint("NewApi")
								@Override
								public void run() {
									// A new texture name backs the new SurfaceTexture that the
									// camera preview is sent to.
									int[] textures = new int[1];
									GLES20.glGenTextures(1, textures, 0);
									activity.camRender.mSurfaceTexture = new SurfaceTexture(
											textures[0]);

									if (activity.mCameraLoader.mCameraInstance != null) {

										try {
											activity.mCameraLoader.mCameraInstance
													.setPreviewTexture(activity.camRender.mSurfaceTexture);
										} catch (IOException e) {
											e.printStackTrace();
										}
										// Preview frames go to camRender, which is set as the
										// preview callback.
										activity.mCameraLoader.mCameraInstance
												.setPreviewCallback(activity.camRender);
										activity.mCameraLoader.mCameraInstance
												.startPreview();
									}

									// The dialog is dismissed and the shutter flag cleared,
									// whatever other draw jobs are queued.
									activity.runOnUiThread(new Runnable() {

										@Override
										public void run() {
											activity.isShutterBtnCLick = false;

											clickProgressDialog
													.dismiss();
											Toast.makeText(
													activity,
													StaticUtils.imageSaveToast,
													Toast.LENGTH_SHORT)
													.show();
										}
									});

								}
							});

							activity.requestRender();
							activity.requestRender();
						}
					});


				}
			});

			// doInBackground returns right after queuing, so onPostExecute may run before any of
			// this work.
			activity.requestRender();
		} catch (Exception e) {

		}

		return null;
	}

}
