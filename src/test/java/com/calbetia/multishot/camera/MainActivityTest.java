/*
 * Drives MainActivity end to end under Robolectric. Each test starts the app through Device,
 * clicks views by id, pumps the renderer and the main looper, and then checks renderer state,
 * saved files, preferences, toasts and started intents. JpegCamera replaces the camera shadow only
 * in the tests that name it in @Config. The static switches that tests flip, JpegCamera.held and
 * Debug.isDebug, are reset after every test so they cannot leak into the next one.
 */
package com.calbetia.multishot.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bramerel.utils.Photo;
import com.calsano.utils.OrthoTexture;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.utils.Debug;
import com.utils.StaticUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * One test per feature of the app, through MainActivity as the start launches it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The device's camera as a phone has it: takePicture needs a running preview, stops it and
	 * hands a real JPEG; while another app holds the camera, it can't be opened.
	 */
	@Implements(Camera.class)
	public static class JpegCamera extends ShadowCamera {
		/**
		 * Static, so a test can set it without reaching the shadow instance; tearDown clears it.
		 */
		static boolean held;

		@Implementation
		protected static Camera open(int id) {
			// Only later open calls fail; a camera that is already open keeps working.
			if (held) {
				throw new RuntimeException("Fail to connect to camera service");
			}
			return ShadowCamera.open(id);
		}

		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
				Camera.PictureCallback jpeg) {
			// A capture without a running preview fails as it would on a phone, so a test catches
			// any capture made before the preview restarts.
			if (!isPreviewing()) {
				throw new RuntimeException("takePicture failed");
			}
			// The preview is stopped before the callback runs, so the app itself must restart it
			// after saving; the shutter test checks that it does.
			stopPreview();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// A 640x480 picture, so tests can check that tile textures take the capture's width of
			// 640.
			Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			jpeg.onPictureTaken(out.toByteArray(), null);
		}
	}

	MainActivity activity;

	@After
	public void tearDown() {
		// Statics outlive the test instance, so without this a held camera or debug logging would
		// carry into later tests.
		JpegCamera.held = false;
		Debug.isDebug = false;
	}

	/**
	 * performClick runs the listener at once; any GL work it queues still needs Device.draw or
	 * drawUntil.
	 */
	void click(int id) {
		activity.findViewById(id).performClick();
	}

	boolean visible(View view) {
		return view.getVisibility() == View.VISIBLE;
	}

	/**
	 * File.list gives null while the save folder does not exist yet, and that becomes an empty
	 * array so callers can check the length.
	 */
	String[] savedFiles() {
		String[] files = new File(Environment.getExternalStorageDirectory(), "Multishot Camera").list();
		return files == null ? new String[0] : files;
	}

	@Test
	public void startBuildsGridAndGalleryAndUnlocksButtons() {
		activity = Device.start(true);
		assertFalse(activity.isBtnDisble);
		assertFalse(activity.progess.isShowing());
		// A fresh start shows the 3x3 grid: nine tiles and nine tap squares.
		assertEquals(9, activity.camRender.photoList.size());
		assertEquals(9, activity.clickLayout.getChildCount());
		ViewGroup row = (ViewGroup) activity.filterGallery.getChildAt(0);
		// The first and last labels check both the order of the 34 filters and that the ".glsl"
		// suffix is stripped.
		assertEquals(34, row.getChildCount());
		assertEquals("Normal", ((TextView) ((ViewGroup) row.getChildAt(0)).getChildAt(1)).getText().toString());
		assertEquals("Yellowish", ((TextView) ((ViewGroup) row.getChildAt(33)).getChildAt(1)).getText().toString());
		assertTrue(visible(activity.cameraLayout));
		assertFalse(visible(activity.settingLayout));
		// Corner tiles 0 and 8 cover both ends of the grid's layout.
		assertTileOnTapSquare(0);
		assertTileOnTapSquare(8);
	}

	/** The tile's mesh corners, through its matrix and the window size, land on its tap square. */
	void assertTileOnTapSquare(int i) {
		Photo photo = activity.camRender.photoList.get(i);
		// originalWidth is private, so it is read by reflection; the mesh is taken to be a square
		// of that side.
		float size = ReflectionHelpers.<Integer>getField(photo, "originalWidth");
		View square = activity.clickLayout.getChildAt(i);
		int[] at = new int[2];
		square.getLocationInWindow(at);
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		int height = activity.getResources().getDisplayMetrics().heightPixels;
		float[] ndc = new float[8];
		// Maps mesh corners (0, 0) and (size, size) through the tile's matrix; x and y are then
		// used without dividing by w, which relies on w staying 1.
		android.opengl.Matrix.multiplyMV(ndc, 0, photo.getMatrix().getMatrix(), 0, new float[] {0, 0, 0, 1}, 0);
		android.opengl.Matrix.multiplyMV(ndc, 4, photo.getMatrix().getMatrix(), 0, new float[] {size, size, 0, 1}, 0);
		// NDC to window pixels: x goes from -1..1 to 0..width, and y is flipped because window y
		// grows downward, so ndc y of 1 gives 0.
		float[] x = {(ndc[0] + 1) / 2 * width, (ndc[4] + 1) / 2 * width};
		float[] y = {(1 - ndc[1]) / 2 * height, (1 - ndc[5]) / 2 * height};
		String where = "tile " + i + " at " + java.util.Arrays.toString(x) + java.util.Arrays.toString(y)
				+ ", square at " + at[0] + "," + at[1] + " size " + square.getWidth();
		// min and max let the corners arrive in either order if the matrix mirrors the mesh; the 2
		// px tolerance absorbs layout rounding.
		assertEquals(where, at[0], Math.min(x[0], x[1]), 2);
		assertEquals(where, at[0] + square.getWidth(), Math.max(x[0], x[1]), 2);
		assertEquals(where, at[1], Math.min(y[0], y[1]), 2);
		assertEquals(where, at[1] + square.getHeight(), Math.max(y[0], y[1]), 2);
	}

	@Test
	public void previewFrameIsConvertedAndPutOnEveryTile() {
		activity = Device.start(true);
		// The back camera's preview is smaller than the front camera's.
		Camera.Parameters params = activity.mCameraLoader.getCamera().getParameters();
		// Giving the two cameras different preview sizes means the later switch cannot reuse this
		// texture, so a new one must appear.
		params.setPreviewSize(160, 120);
		activity.mCameraLoader.getCamera().setParameters(params);
		OrthoTexture before = activity.camRender.photoList.get(0).getTexture();
		// An arbitrary single-colour frame; the first one must replace the start texture, and
		// every tile must share the result.
		Device.previewFrame(activity, 81, 90, 240);
		OrthoTexture tex = activity.camRender.photoList.get(0).getTexture();
		assertNotSame(before, tex);
		for (Photo photo : activity.camRender.photoList) {
			assertSame(tex, photo.getTexture());
		}

		// After the switch, a frame from the other camera must bring yet another texture.
		click(R.id.front_cam1);
		Device.draw(activity);
		Device.previewFrame(activity, 81, 90, 240);
		assertNotSame(tex, activity.camRender.photoList.get(0).getTexture());
	}

	@Test
	@Config(shadows = JpegCamera.class)
	public void shutterSavesTheGridInTheChosenFormatAndRestartsPreview() {
		activity = Device.start(true);
		Camera before = activity.mCameraLoader.getCamera();
		click(R.id.shutter);
		// A shake queues more GL work behind the capture.
		Device.idleUntil(() -> !activity.camRender.mRunOnDraw.isEmpty());
		shakeEvent();
		// isShutterBtnCLick is cleared once the capture has finished, so drawing until then runs
		// the whole capture.
		Device.drawUntil(activity, () -> !activity.isShutterBtnCLick);
		for (Photo photo : activity.camRender.photoList) {
			// Every tile now shows the 640-wide capture rather than the preview.
			assertEquals(640, photo.getTexture().getWidth());
		}
		assertEquals(1, savedFiles().length);
		// With imgformat unset the file is PNG, named with an 8-digit date and a 6-digit time.
		assertTrue(savedFiles()[0].matches("MultishotCamera_\\d{8}_\\d{6}\\.png"));
		assertEquals(StaticUtils.imageSaveToast, ShadowToast.getTextOfLatestToast());
		// Restarting the preview reopens the camera, so a different Camera object is in place and
		// previewing.
		assertNotSame(before, activity.mCameraLoader.getCamera());
		assertTrue(shadowOf(activity.mCameraLoader.getCamera()).isPreviewing());

		// commit writes synchronously, so the next capture reads format 1; emptying the folder
		// makes the new JPEG the only entry.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("imgformat", 1).commit();
		for (String f : savedFiles()) {
			new File(new File(Environment.getExternalStorageDirectory(), "Multishot Camera"), f).delete();
		}
		click(R.id.shutter);
		Device.drawUntil(activity, () -> !activity.isShutterBtnCLick);
		assertTrue(savedFiles()[0].matches("MultishotCamera_\\d{8}_\\d{6}\\.jpg"));

		// Another app takes the camera before the preview restarts.
		click(R.id.shutter);
		// Set after the click but before the draws, so only the reopen after saving fails, and the
		// activity ends with no camera instead of crashing.
		JpegCamera.held = true;
		Device.drawUntil(activity, () -> !activity.isShutterBtnCLick);
		assertNull(activity.mCameraLoader.getCamera());
	}

	@Test
	@Config(shadows = JpegCamera.class)
	public void shareWritesTheImageInTempOutOfTheMediaScanAndOpensChooser() throws Exception {
		activity = Device.start(true);
		click(R.id.share_multishot_layout);
		click(R.id.share_multishot_layout);
		Device.drawUntil(activity, () -> !activity.isShutterBtnCLick);
		// The shared copy goes to the temp folder under a fixed name, which later shares
		// overwrite.
		File shared = new File(new File(Environment.getExternalStorageDirectory(), "temp"), "Multishot Camera.jpg");
		assertTrue(shared.isFile());
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpg", send.getType());
		assertEquals(StaticUtils.mailSubject, send.getStringExtra(Intent.EXTRA_SUBJECT));
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals(shared.getCanonicalPath(), new File(stream.getPath()).getCanonicalPath());
		// No media-scan broadcast and nothing in the save folder: sharing leaves the gallery
		// untouched.
		for (Intent broadcast : shadowOf(activity.getApplication()).getBroadcastIntents()) {
			assertNotEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, broadcast.getAction());
		}
		assertEquals(0, savedFiles().length);
	}

	@Test
	public void gridChoiceRebuildsTilesAndCurrentChoiceToasts() {
		activity = Device.start(true);
		click(R.id.camera_layout_btn);
		// Lets the panel's animation finish before its visibility is checked.
		Device.idle(1000);
		assertTrue(visible(activity.gridLayout));

		// The GL thread lags: the UI thread runs the whole shader chain before its programs are built,
		// and each still gets its own shader.
		Debug.isDebug = true;
		click(R.id.four);
		activity.camRender.onDrawFrame(null);
		// The single frame above runs only part of the GL work; the chain on the UI thread has to
		// finish before drawing settles the new tiles.
		Device.idleUntil(() -> !activity.progess.isShowing());
		Device.drawUntil(activity, () -> activity.camRender.photoList.size() == 4);
		Set<String> shaders = new HashSet<>();
		// With Debug.isDebug on, CreateShaderAsynch logs each shader it hands out; a set of
		// distinct messages counts different shaders, not log lines.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CreateShaderAsynch")) {
			if (item.msg.startsWith("shaderList")) {
				shaders.add(item.msg);
			}
		}
		assertEquals(5, shaders.size());
		click(R.id.nine);
		Device.drawUntil(activity, () -> activity.camRender.photoList.size() == 9);

		// Cycles through every grid size and ends back on 3x3, checking that the tile and
		// tap-square counts follow each choice.
		int[][] choices = {{R.id.four, 4}, {R.id.one, 1}, {R.id.nine, 9}};
		for (int[] choice : choices) {
			click(choice[0]);
			Device.drawUntil(activity, () -> activity.camRender.photoList.size() == choice[1]);
			assertEquals(choice[1], activity.camRender.getParts());
			assertEquals(choice[1], activity.clickLayout.getChildCount());
		}
		// Choosing the grid already in use only toasts and does not rebuild.
		click(R.id.nine);
		assertEquals("3X3 layout already selected", ShadowToast.getTextOfLatestToast());

		// Back closes the grid panel instead of leaving the app.
		activity.onBackPressed();
		Device.idle(1000);
		assertFalse(visible(activity.gridLayout));
		assertTrue(visible(activity.cameraLayout));
	}

	@Test
	public void tileTapOpensGalleryAndFilterLandsOnThatTile() {
		activity = Device.start(true);
		activity.clickLayout.getChildAt(4).performClick();
		Device.idle(1000);
		assertTrue(visible(activity.filterLayout));

		Object tile4 = activity.camRender.photoList.get(4);
		Object[] shaders = shaderPrograms();
		ViewGroup row = (ViewGroup) activity.filterGallery.getChildAt(0);
		// Picking filter 31 must swap only tile 4's shader and keep the same Photo object in
		// place.
		row.getChildAt(31).performClick();
		Device.draw(activity);
		Object[] after = shaderPrograms();
		for (int i = 0; i < 9; i++) {
			if (i == 4) {
				assertNotSame(shaders[i], after[i]);
			} else {
				assertSame(shaders[i], after[i]);
			}
		}
		assertSame(tile4, activity.camRender.photoList.get(4));

		click(R.id.filter_ok);
		Device.idle(1000);
		assertFalse(visible(activity.filterLayout));
	}

	/**
	 * shaderProgram is private, so it is read by reflection; tests compare the values by identity.
	 */
	Object[] shaderPrograms() {
		Object[] programs = new Object[activity.camRender.photoList.size()];
		for (int i = 0; i < programs.length; i++) {
			programs[i] = ReflectionHelpers.getField(activity.camRender.photoList.get(i), "shaderProgram");
		}
		return programs;
	}

	void shake() {
		shakeEvent();
		Device.draw(activity);
	}

	void shakeEvent() {
		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		// Values (30, 0, 9.8) give a magnitude near 31.6, far above gravity, so this reads as a
		// shake.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] {30, 0, 9.8f}).build());
	}

	@Test
	public void shakeShufflesEffectsOnlyWithTheOptionOn() {
		activity = Device.start(true);
		Object[] before = shaderPrograms();
		// With the option on by default, one shake gives all nine tiles new shader objects.
		shake();
		Object[] after = shaderPrograms();
		for (int i = 0; i < 9; i++) {
			assertNotSame(before[i], after[i]);
		}

		// Turning the option off stores false under "isShake", after which a shake leaves every
		// shader as it was.
		click(R.id.shake_layout);
		assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("isShake", true));
		shake();
		for (int i = 0; i < 9; i++) {
			assertSame(after[i], shaderPrograms()[i]);
		}
	}

	@Test
	public void borderOptionAndWidthAreAppliedAndSaved() {
		activity = Device.start(true);
		// The border starts at 10; the first toggle sets it to 0 and saves isBorder as false, and
		// the second brings back 10.
		assertEquals(10, activity.camRender.getMargin());
		click(R.id.border_layout);
		Device.draw(activity);
		assertEquals(0, activity.camRender.getMargin());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("isBorder", true));

		click(R.id.border_layout);
		Device.draw(activity);
		assertEquals(10, activity.camRender.getMargin());

		SeekBar seek = (SeekBar) activity.findViewById(R.id.margin_seek);
		assertEquals(20, seek.getMax());
		seek.setProgress(15);
		// setProgress does not call onStopTrackingTouch, so the test calls the listener itself,
		// which applies and saves the value of 15.
		shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
		Device.draw(activity);
		assertEquals(15, activity.camRender.getMargin());
		assertEquals(15, PreferenceManager.getDefaultSharedPreferences(activity).getInt("borderVal", 0));
		// Changing the border keeps the 3x3 grid.
		assertEquals(9, activity.camRender.photoList.size());
	}

	@Test
	@Config(shadows = JpegCamera.class)
	public void switchCameraFlipsBetweenTwoCameras() {
		activity = Device.start(true);
		click(R.id.front_cam1);
		// The shake serves only to queue GL work; the draw it triggers finishes the switch to
		// camera 1.
		shake();
		assertEquals(1, activity.mCameraLoader.mCurrentCameraId);
		assertTrue(activity.isFrontCam);
		assertFalse(activity.isCameraBtnCLick);
		// Two seconds lets the button's animation finish before image2 is checked.
		Device.idle(2000);
		assertTrue(visible(activity.image2));

		click(R.id.front_cam1);
		Device.draw(activity);
		assertEquals(0, activity.mCameraLoader.mCurrentCameraId);
		assertFalse(activity.isFrontCam);
		Device.idle(2000);
		assertFalse(visible(activity.image2));

		// With the camera held elsewhere, switching toasts and finishes the activity.
		JpegCamera.held = true;
		click(R.id.front_cam1);
		assertEquals(activity.getString(R.string.camera_used_by_other), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void switchCameraWithOneCameraToasts() {
		// With one camera the switch only toasts and stays on camera 0.
		activity = Device.start(false);
		click(R.id.front_cam1);
		assertEquals(activity.getString(R.string.no_front_camera_toast), ShadowToast.getTextOfLatestToast());
		assertEquals(0, activity.mCameraLoader.mCurrentCameraId);
	}

	@Test
	public void flashTogglesOnBackCameraAndToastsOnFront() {
		activity = Device.start(true);
		// On the back camera the flash turns on in the camera parameters, and the click flag
		// clears after the draw.
		click(R.id.flash);
		shake();
		assertEquals(Camera.Parameters.FLASH_MODE_ON, activity.mCameraLoader.getCamera().getParameters().getFlashMode());
		assertTrue(activity.flashOption);
		assertFalse(activity.isFlashBtnCLick);

		click(R.id.front_cam1);
		Device.draw(activity);
		// The front camera has no flash, so the click only toasts and leaves the flag clear.
		click(R.id.flash);
		assertEquals(activity.getString(R.string.no_flash_at_front), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFlashBtnCLick);
	}

	@Test
	public void settingsPanelAndDialogsStoreTheirChoice() {
		activity = Device.start(true);
		click(R.id.setting_btn);
		Device.idle(1000);
		assertTrue(visible(activity.settingLayout));

		click(R.id.image_resolution_layout);
		// Each setting row opens its own dialog, and choosing an item stores that index in the
		// default preferences.
		AlertDialog size = ShadowAlertDialog.getLatestAlertDialog();
		assertSame(activity.settingAlert.photoSizeDialog, size);
		shadowOf(size).clickOnItem(2);
		assertEquals(2, PreferenceManager.getDefaultSharedPreferences(activity).getInt("imagesize", 0));

		click(R.id.format_image_text_view);
		AlertDialog format = ShadowAlertDialog.getLatestAlertDialog();
		assertSame(activity.settingAlert.imgFormatDialog, format);
		shadowOf(format).clickOnItem(1);
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity).getInt("imgformat", 0));

		click(R.id.setting_btn);
		Device.idle(1000);
		assertFalse(visible(activity.settingLayout));
	}

	@Test
	public void rateOpensTheStorePage() {
		activity = Device.start(true);
		click(R.id.rate_multishot_text_view);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The store link carries the app's own package name.
		assertEquals("market://details?id=com.calbetia.multishot.camera", intent.getDataString());
	}

	@Test
	public void feedbackOpensAnEmail() {
		activity = Device.start(true);
		click(R.id.feedback_img_view);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, intent.getAction());
		assertEquals("mailto:" + StaticUtils.feedbackMail, intent.getDataString());
	}

	@Test
	public void backClosesPanelThenShowsInterstitialAndFinishes() {
		activity = Device.start(true);
		click(R.id.setting_btn);
		Device.idle(1000);
		activity.onBackPressed();
		Device.idle(1000);
		assertFalse(visible(activity.settingLayout));
		assertFalse(activity.isFinishing());

		// With no panel open, back shows the interstitial once, loads the next one and finishes
		// the activity.
		activity.onBackPressed();
		com.google.android.gms.ads.InterstitialAd ad = org.robolectric.util.ReflectionHelpers
				.getField(activity.mApplication, "mInterstitialAd");
		assertEquals(1, ad.getShownCount());
		assertTrue(ad.isLoaded());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void bannerLandsInAdView() {
		activity = Device.start(true);
		ViewGroup container = (ViewGroup) activity.findViewById(R.id.adView);
		assertEquals(1, container.getChildCount());
		// The banner is added as the only child of the adView container and is loaded.
		assertTrue(((AdView) container.getChildAt(0)).isLoaded());
	}

	@Test
	public void pauseReleasesCameraAndResumeReopensIt() {
		activity = Device.start(true);
		Camera camera = activity.mCameraLoader.getCamera();
		// Pausing releases the camera and drops the reference; resuming and drawing opens a new
		// one with the preview running.
		Device.controller.pause();
		assertTrue(shadowOf(camera).isReleased());
		assertEquals(null, activity.mCameraLoader.getCamera());

		Device.controller.resume();
		Device.draw(activity);
		assertNotNull(activity.mCameraLoader.getCamera());
		assertTrue(shadowOf(activity.mCameraLoader.getCamera()).isPreviewing());
	}
}
