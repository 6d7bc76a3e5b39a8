package com.calbetia.multishot.camera;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Plays the device's part for the start and the tests: it reports GL ES 2 and the cameras, launches
 * MainActivity, and makes the GL thread's calls to the renderer on the main thread.
 */
public class Device {

	public static ActivityController<MainActivity> controller;

	/** Launches MainActivity with a back camera (id 0) and, when asked, a front camera (id 1). */
	public static MainActivity start(boolean frontCamera) {
		// The cameras are registered before setup starts the activity, so they are there when it
		// first looks.
		addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
		if (frontCamera) {
			addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
		}
		controller = Robolectric.buildActivity(MainActivity.class);
		MainActivity activity = controller.get();
		ConfigurationInfo gl = new ConfigurationInfo();
		// 0x20000 is GL ES 2.0, with the major version in the upper 16 bits.
		gl.reqGlEsVersion = 0x20000;
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
				.setDeviceConfigurationInfo(gl);
		shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
		shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE))
				.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// setup runs create, start and resume, so every fake above has to be in place before this
		// call.
		controller.setup();

		// No GL thread runs under Robolectric, so the surface callbacks are made by hand, with
		// null for the GL10 and the EGLConfig.
		activity.camRender.onSurfaceCreated(null, null);
		activity.camRender.onSurfaceChanged(null, activity.getResources().getDisplayMetrics().widthPixels,
				activity.getResources().getDisplayMetrics().heightPixels);
		// The start counts as done once the buttons are unlocked and every tile exists.
		drawUntil(activity, () -> !activity.isBtnDisble && activity.camRender.photoList.size() == activity.camRender.getParts());
		return activity;
	}

	static void addCamera(int id, int facing) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = facing;
		ShadowCamera.addCameraInfo(id, info);
	}

	/**
	 * Draws frames, running one main-looper task per frame as the GL thread and the UI thread
	 * interleave on a phone, until done holds and both are idle; fails after 30 s.
	 */
	public static void drawUntil(MainActivity activity, BooleanSupplier done) {
		// This is a wall-clock limit, independent of the looper's fake clock.
		long end = System.currentTimeMillis() + 30000;
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// The loop ends only when done holds, the renderer's queue is empty and the looper is
		// idle. Checking done alone could stop with work still queued.
		do {
			// A frame is drawn before each task, so GL work that a task queues runs on the next
			// frame.
			activity.camRender.onDrawFrame(null);
			if (!looper.isIdle()) {
				looper.runOneTask();
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("the GL work did not finish");
			}
		} while (!done.getAsBoolean() || !activity.camRender.mRunOnDraw.isEmpty()
				|| !looper.isIdle());
	}

	/** Runs the main looper, with no frame drawn, until done holds; fails after 30 s. */
	public static void idleUntil(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean()) {
			// idle runs every task that is due now. The fake clock does not advance, so delayed
			// tasks wait.
			shadowOf(Looper.getMainLooper()).idle();
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("the UI work did not finish");
			}
		}
	}

	/** Lets the main looper's clock run on, so view animations end. */
	public static void idle(long millis) {
		// The fake clock moves on by millis, and tasks that fall due by then are run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Draws until the renderer's queue is empty. */
	public static void draw(MainActivity activity) {
		// done is always true, so only an empty queue and an idle looper end the loop. At least
		// one frame is always drawn.
		drawUntil(activity, () -> true);
	}

	/** Feeds one NV21 preview frame of a single colour through the camera and draws it. */
	public static void previewFrame(MainActivity activity, int y, int u, int v) {
		// The size is read from the camera as it is now, so a test can change it first.
		Camera.Size size = activity.mCameraLoader.getCamera().getParameters().getPreviewSize();
		// NV21 takes 1.5 bytes per pixel; 160 x 120 gives 19200 Y bytes plus 9600 V,U bytes.
		byte[] nv21 = new byte[size.width * size.height * 3 / 2];
		for (int i = 0; i < nv21.length; i++) {
			// After the Y plane, even offsets hold V and odd offsets hold U.
			nv21[i] = (byte) (i < size.width * size.height ? y : ((i - size.width * size.height) % 2 == 0 ? v : u));
		}
		// This calls the registered preview callback with the frame. The draw that follows runs
		// the GL work that the callback queued.
		shadowOf(activity.mCameraLoader.getCamera()).invokePreviewCallback(nv21);
		draw(activity);
	}
}
