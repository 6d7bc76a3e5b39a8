package com.calsano.utils;

/**
 * A rotation kept as a unit quaternion; a new one is the identity.
 */
public class Quaternion {

	public float x, y, z, w = 1;

	/**
	 * Rotates v in place: v + w * t + q × t, where t = 2 * (q × v).
	 */
	public void transform(Vector3 v) {
		// The formula holds only for a unit quaternion, and nothing here normalises it.
		float tx = 2 * (y * v.z - z * v.y);
		float ty = 2 * (z * v.x - x * v.z);
		float tz = 2 * (x * v.y - y * v.x);
		v.set(v.x + w * tx + y * tz - z * ty, v.y + w * ty + z * tx - x * tz,
				v.z + w * tz + x * ty - y * tx);
	}
}
