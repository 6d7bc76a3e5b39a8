/*
 * Runs a camera screen whose live preview is drawn by an OpenGL renderer split into a 1x1, 2x2 or
 * 3x3 grid, and routes every button, checkbox and gallery tap to the camera loader or the
 * renderer. GL work such as rebinding the preview texture or rebuilding textures is queued with
 * camRender.runOnDraw and then woken with requestRender. Captures go through takePicture into
 * pictureCallback, which hands the JPEG bytes to PicClickAsynch. The flags isShutterBtnCLick,
 * isFlashBtnCLick, isCameraBtnCLick and isLayoutClick are set before slow work starts, so repeated
 * taps are ignored until the flag is cleared again.
 */
package com.calbetia.multishot.camera;

import android.annotation.SuppressLint;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.zenrilix.PicClickAsynch;
import com.camera.render.OtherRender;
import com.calsano.utils.Vector3;
import com.utils.AUtils;
import com.utils.Animate;
import com.utils.Debug;
import com.utils.LayoutAnim;
import com.utils.PrefUtils;
import com.utils.SettingAlert;
import com.utils.StaticUtils;

import java.io.IOException;

public class MainActivity extends CameraActivity {

	/**
	 * Holds this activity once myCreate has run, so the anonymous callbacks and runnables can use
	 * it as a Context.
	 */
	MainActivity activity;

	MApplication mApplication;

	SettingAlert settingAlert;

	RelativeLayout filterOkLayout;

	/**
	 * Passed as the third, JPEG, callback of takePicture, so data is the compressed image. Shutter
	 * and share both use it; they differ only in the renderer flag set just before the capture.
	 */
	Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {

		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			PicClickAsynch asynch = new PicClickAsynch(activity, data,
					mCameraLoader.mCameraInstance);
			asynch.execute();

		}
	};

	/**
	 * The renderer is installed in the constructor, so camRender exists before myCreate and before
	 * any click handler reads it.
	 */
	public MainActivity() {
		camRender = new OtherRender(this);
		setRenderer(camRender);
		setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
	}

	@Override
	void myCreate() {
		activity = this;
		settingAlert = new SettingAlert(activity);

		filterOkLayout = (RelativeLayout) findViewById(R.id.filter_ok_layout);
		Drawable drawable = getResources().getDrawable(R.drawable.camera_bg);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) filterOkLayout
				.getLayoutParams();
		// Example: a camera_bg drawable 120 px tall gives the filter bar a height of 118 px.
		params.height = drawable.getIntrinsicHeight() - 2;
		filterOkLayout.setLayoutParams(params);

		// At start the 3x3 button shows as selected and the other two as normal.
		findViewById(R.id.four).setBackgroundResource(
				R.drawable.two_by_two_normal);
		findViewById(R.id.one).setBackgroundResource(
				R.drawable.one_by_one_normal);
		findViewById(R.id.nine).setBackgroundResource(
				R.drawable.three_by_three_click);

		mApplication = (MApplication) getApplication();
		mApplication.initFullpage(activity);
		mApplication.initBannerAd(activity, null);
	}

	/**
	 * Works only on the back camera. It flips flashOption and its icon, then closes and reopens
	 * the camera so that the preview can be rebound.
	 */
	public void flashClick() {
		if (!isFrontCam) {
			if (flashOption) {
				flashOption = false;
				findViewById(R.id.flash).setBackgroundResource(
						R.drawable.flash_off);
			} else {
				flashOption = true;
				findViewById(R.id.flash).setBackgroundResource(
						R.drawable.flash_on);
			}
			// After this reopen the old preview binding is lost, which is why the runnable below
			// binds a new texture and starts the preview again.
			mCameraLoader.onPause();
			mCameraLoader.onResume();
			// Recreate the preview texture on the GL thread for the reopened camera
			camRender.runOnDraw(new Runnable() {
				@SuppressLint("NewApi")
				@Override
				public void run() {
					// A new GL texture is generated for each camera reopen; the previous
					// SurfaceTexture is released first.
					int[] mTextureIds = new int[1];
					GLES20.glGenTextures(1, mTextureIds, 0);
					if (camRender.mSurfaceTexture != null) {
						camRender.mSurfaceTexture.release();
					}
					camRender.mSurfaceTexture = new SurfaceTexture(
							mTextureIds[0]);

					// If the reopen left no camera instance, the preview is skipped, but the flash
					// flag is still cleared below.
					if (mCameraLoader.mCameraInstance != null) {
						// A failure to attach the texture is ignored, and the callback and
						// startPreview are still attempted.
						try {
							mCameraLoader.mCameraInstance
									.setPreviewTexture(camRender.mSurfaceTexture);
						} catch (Exception e) {
						}

						mCameraLoader.mCameraInstance
								.setPreviewCallback(camRender);
						mCameraLoader.mCameraInstance.startPreview();
					}
					// The flash button is unlocked only once this rebind has run, so a second tap
					// cannot reopen the camera while it is still pending.
					isFlashBtnCLick = false;

				}
			});
			// Wakes the renderer so the queued rebind is run.
			requestRender();
		} else {
			Toast.makeText(activity, activity.getString(R.string.no_flash_at_front),
					Toast.LENGTH_SHORT).show();
			// Nothing is queued for the front camera, so the flag is released at once.
			isFlashBtnCLick = false;
		}
	}

	@Override
	public void touchDown(Vector3 point) {
	}


	@Override
	public void dispose() {
	}

	@Override
	protected void onDestroy() {
		// Releases the camera through the loader before the superclass tears the activity down.
		mCameraLoader.onPause();
		super.onDestroy();
	}

	@Override
	public void pause() {
		// Errors from the loader are swallowed so that the accelerometer listener below is always
		// unregistered.
		try {
			mCameraLoader.onPause();
		} catch (Exception e) {
		}

		mSensorManager.unregisterListener(mSensorListener);
	}

	@Override
	public void resume() {
		try {
			mCameraLoader.onResume();
			// The current picture size is stored in the shared size field. If the reopen left
			// mCameraInstance null, this throws and the catch below ends the activity.
			size = mCameraLoader.mCameraInstance.getParameters()
					.getPictureSize();
			camRender.runOnDraw(new Runnable() {
				@SuppressLint("NewApi")
				@Override
				public void run() {

					int[] mTextureIds = new int[1];
					GLES20.glGenTextures(1, mTextureIds, 0);
					camRender.mSurfaceTexture = new SurfaceTexture(
							mTextureIds[0]);
					if (mCameraLoader.mCameraInstance != null) {
						try {
							mCameraLoader.mCameraInstance
									.setPreviewTexture(camRender.mSurfaceTexture);

						} catch (IOException e) {
							e.printStackTrace();
						}

						mCameraLoader.mCameraInstance
								.setPreviewCallback(camRender);
						mCameraLoader.mCameraInstance.startPreview();
					}

				}
			});
			requestRender();
		} catch (Exception e) {
			// Any failure while reopening is reported as the camera being used by another app, and
			// the screen is closed.
			Toast.makeText(activity, activity.getString(R.string.camera_used_by_other),
					Toast.LENGTH_SHORT).show();
			activity.finish();
		}

		// The accelerometer listener is registered at UI rate. It is paired with the unregister in
		// pause.
		mSensorManager.registerListener(mSensorListener,
				mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_UI);
	}

	@Override
	public void onClick(View v) {
		// While isBtnDisble is true, every tap on this screen is ignored.
		if (!isBtnDisble) {
			switch (v.getId()) {

			case R.id.front_cam1:
				if (!isCameraBtnCLick) {
					isCameraBtnCLick = true;
					// isFlash is inverted on each camera switch; isCameraBtnCLick blocks further
					// switches until it is reset.
					if (isFlash)
						isFlash = false;
					else
						isFlash = true;

					switchCamera();
					requestRender();
				}
				break;
			case R.id.back_btn:
				finish();
				break;
			case R.id.share_multishot_layout:
			case R.id.share_multishot_img_view:
			case R.id.share_multishot_text_view:
				// As for the shutter, a tap is ignored while an earlier capture is still saved.
				if (!isShutterBtnCLick) {
					// The share flag is set on the renderer before takePicture, so the shot is
					// taken in share mode rather than save mode.
					isShutterBtnCLick = true;
					camRender.setShareImage(true);
					mCameraLoader.mCameraInstance.takePicture(null, null,
							pictureCallback);
				}
				break;
			case R.id.rate_multishot_layout:
			case R.id.rate_multishot_img_view:
			case R.id.rate_multishot_text_view:
				AUtils.rate(activity);
				
				break;

			case R.id.filter_ok:
				// Closes the filter gallery only when the filter panel is showing; otherwise the
				// tap does nothing.
				if (filterLayout.getVisibility() == View.VISIBLE)
					LayoutAnim.slideAnimationPositionToRight(activity,
							filterGallery, 300);
				break;

			case R.id.border_text_view:
			case R.id.border_check:
			case R.id.border_layout:
				// The checkbox is toggled by hand so that taps on its label or row act like taps
				// on the box. The margin is then applied and the choice saved.
				if (borderCheck.isChecked())
					borderCheck.setChecked(false);
				else
					borderCheck.setChecked(true);
				borderCheckFunc(borderCheck.isChecked());
				requestRender();
				PrefUtils.booleanEditPref(activity, borderCheckPref,
						borderCheck.isChecked());
				break;

			case R.id.shake_text_view:
			case R.id.shake_layout:
				// Only the preference is stored here; nothing else reacts to the shake setting in
				// this handler.
				if (shakeCheck.isChecked())
					shakeCheck.setChecked(false);
				else
					shakeCheck.setChecked(true);
				PrefUtils.booleanEditPref(activity, shakeCheckPref,
						shakeCheck.isChecked());
				break;

			case R.id.shutter:
				if (!isShutterBtnCLick) {
					isShutterBtnCLick = true;
					camRender.setSaveImage(true);
					mCameraLoader.mCameraInstance.takePicture(null, null,
							pictureCallback);
				}
				break;
			case R.id.flash:
				if (!isFlashBtnCLick) {

					Debug.showLogWithCustomTag(TAG, "flass");
					// When flash is about to be turned on (flashOption still false), isFlash is
					// forced to true first.
					if (!flashOption) {
						if (!isFlash) {
							isFlash = true;
						}
					}
					isFlashBtnCLick = true;
					flashClick();
				}
				break;

			case R.id.setting_btn:
				// The setting button slides by half its height: for an 80 px button it moves
				// between offset 0 and -40 as the panel hides or shows.
				if (!isLayoutClick) {
					isLayoutClick = true;
					if (settingLayout.getVisibility() == View.VISIBLE) {
						Animate.scaleAnimationHide(activity, settingLayout,
								300);
						Animate.slideAnimationPositionToOwnPosition(
								findViewById(R.id.setting_btn),
								300,
								-findViewById(R.id.setting_btn).getHeight() / 2,
								0);
					} else {
						Animate.slideAnimationPositionToOwnPosition(
								findViewById(R.id.setting_btn),
								300,
								0,
								-findViewById(R.id.setting_btn).getHeight() / 2);
						Animate.scaleAnimationVisible(activity, settingLayout,
								300);
					}
				}
				break;
			case R.id.feedback_text_view:
			case R.id.feedback_layout:
			case R.id.feedback_img_view:
				AUtils.feedback(activity, StaticUtils.feedbackMail);
				break;
			case R.id.format_image_layout:
			case R.id.format_image_img_view:
			case R.id.format_image_text_view:
				settingAlert.imgFormatDialog.show();
				break;
			case R.id.image_resolution_text_view:
			case R.id.image_resolution_img_view:
			case R.id.image_resolution_layout:
				settingAlert.photoSizeDialog.show();
				break;
			case R.id.camera_layout_btn:
				if (!isLayoutClick) {
					isLayoutClick = true;
					// An open settings panel is closed first, then the camera layout panel slides
					// in.
					if (settingLayout.getVisibility() == View.VISIBLE) {
						Animate.scaleAnimationHide(activity, settingLayout,
								300);
						Animate.slideAnimationPositionToOwnPosition(
								findViewById(R.id.setting_btn),
								300,
								-findViewById(R.id.setting_btn).getHeight() / 2,
								0);
					}
					LayoutAnim.slideAnimationPositionToBottom(activity,
							cameraLayout, 250,
							findViewById(R.id.camera_layout_btn));
				}
				break;
			case R.id.four:
				// changeLayout takes the cell count and the cells per side (4 cells, 2 per side),
				// and createShader must follow it. Choosing the layout that is already active only
				// shows a toast.
				if (camRender.getParts() == 4) {
					Toast.makeText(activity, "2X2 "+activity.getString(R.string.layout_already_selected),
							Toast.LENGTH_SHORT).show();
				} else {
					findViewById(R.id.four).setBackgroundResource(
							R.drawable.two_by_two_click);
					findViewById(R.id.one).setBackgroundResource(
							R.drawable.one_by_one_normal);
					findViewById(R.id.nine).setBackgroundResource(
							R.drawable.three_by_three_normal);
					camRender.changeLayout(4, 2);
					camRender.createShader();
				}
				break;

			case R.id.one:
				if (camRender.getParts() == 1) {
					Toast.makeText(activity, "1X1 "+activity.getString(R.string.layout_already_selected),
							Toast.LENGTH_SHORT).show();
				} else {
					// Same order as for 2x2: 1 cell with 1 per side, then the shader is rebuilt.
					camRender.changeLayout(1, 1);
					camRender.createShader();
					findViewById(R.id.four).setBackgroundResource(
							R.drawable.two_by_two_normal);
					findViewById(R.id.one).setBackgroundResource(
							R.drawable.one_by_one_click);
					findViewById(R.id.nine).setBackgroundResource(
							R.drawable.three_by_three_normal);
				}
				break;
			case R.id.nine:
				if (camRender.getParts() == 9) {
					Toast.makeText(activity, "3X3 "+activity.getString(R.string.layout_already_selected),
							Toast.LENGTH_SHORT).show();
				} else {
					findViewById(R.id.four).setBackgroundResource(
							R.drawable.two_by_two_normal);
					findViewById(R.id.one).setBackgroundResource(
							R.drawable.one_by_one_normal);
					findViewById(R.id.nine).setBackgroundResource(
							R.drawable.three_by_three_click);
					// 9 cells with 3 per side for the 3x3 grid.
					camRender.changeLayout(9, 3);
					camRender.createShader();
				}
				break;
			}
		}

	}

	/**
	 * The border margin is the seek bar progress when the border is on, and 0 when it is off. The
	 * renderer's texture is rebuilt on its next draw with that margin.
	 */
	private void borderCheckFunc(boolean isChecked) {
		if (isChecked) {
			camRender.margin = ((SeekBar) findViewById(R.id.margin_seek))
					.getProgress();
		} else
			camRender.margin = 0;
		camRender.runOnDraw(new Runnable() {
			@Override
			public void run() {
				camRender.initTexture();
			}
		});
		requestRender();
		PrefUtils.booleanEditPref(activity, borderCheckPref, isChecked);
	}

	/**
	 * Only the border box changes the render. The shake box just saves its preference.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView == borderCheck) {
			borderCheckFunc(isChecked);
		}
		if (buttonView == shakeCheck) {
			PrefUtils.booleanEditPref(activity, shakeCheckPref, isChecked);
		}
	}

	/**
	 * The tapped position is passed to setSelectedMesh from the filter, grid or camera panels. A
	 * tap while settings are open only closes them. This method checks isLayoutClick but never
	 * sets it.
	 */
	@Override
	public void onItemClick(View view, int position, int id) {
		if (!isLayoutClick) {

			if (filterLayout.getVisibility() == View.VISIBLE) {
				camRender.setSelectedMesh(position);
			} else if (gridLayout.getVisibility() == View.VISIBLE) {
				LayoutAnim.slideAnimationPositionToBottom(activity,
						gridLayout, 250, view);
				camRender.setSelectedMesh(position);
			} else if (settingLayout.getVisibility() == View.VISIBLE) {
				Animate.scaleAnimationHide(activity, settingLayout,
						300);
				Animate.slideAnimationPositionToOwnPosition(
						findViewById(R.id.setting_btn),
						300, -findViewById(
								R.id.setting_btn).getHeight() / 2, 0);

			} else if (cameraLayout.getVisibility() == View.VISIBLE) {
				LayoutAnim.slideAnimationPositionToBottom(activity,
						cameraLayout, 250, view);
				camRender.setSelectedMesh(position);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes the topmost panel in the order grid, settings, filter. Only when none of
		// them is open does it show the full-page ad and leave.
		if (!isLayoutClick) {
			isLayoutClick = true;
			if (gridLayout.getVisibility() == View.VISIBLE) {
				LayoutAnim.slideAnimationPositionToRight(activity,
						gridLayout, 300);
			} else if (settingLayout.getVisibility() == View.VISIBLE) {
				Animate.scaleAnimationHide(activity, settingLayout,
						300);
				Animate.slideAnimationPositionToOwnPosition(
						findViewById(R.id.setting_btn),
						300, -findViewById(
								R.id.setting_btn).getHeight() / 2, 0);

			} else if (filterLayout.getVisibility() == View.VISIBLE) {
				LayoutAnim.slideAnimationPositionToRight(activity,
						filterGallery, 300);
			} else {
				mApplication.showFullpage();
				super.onBackPressed();
			}
		}
	}
}
