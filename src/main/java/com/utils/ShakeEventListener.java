/*
 * Turns accelerometer events into shake callbacks, keeping the time of the last shake so that
 * closely spaced jolts are reported once.
 */
package com.utils;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Calls onShake when the accelerometer reports a jolt well beyond gravity; further jolts within
 * SHAKE_GAP_MS count as the same shake.
 */
public class ShakeEventListener implements SensorEventListener {

	static final float SHAKE_THRESHOLD = 8.0f;
	static final long SHAKE_GAP_MS = 1000;

	private OnShakeListener listener;
	private long lastShake = 0;

	public interface OnShakeListener {
		public void onShake();
	}

	public void setOnShakeListener(OnShakeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1], z = event.values[2];
		// Magnitude minus gravity, so a device at rest reads about 0; values (30, 0, 9.8) give
		// about 31.6 - 9.8 = 21.8, above the threshold of 8.
		float force = (float) Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
		long now = System.currentTimeMillis();
		// Because abs is taken, a reading well below gravity also counts, and the gap is measured
		// in wall-clock milliseconds.
		if (Math.abs(force) > SHAKE_THRESHOLD && now - lastShake > SHAKE_GAP_MS) {
			// The time is recorded even when no listener is set, so the gap still applies to the
			// next jolt.
			lastShake = now;
			if (listener != null) {
				listener.onShake();
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
