package com.calsano.utils;

/**
 * A point or direction in 3D. Every operation changes this vector and returns it for chaining.
 */
public class Vector3 {

	public float x, y, z;

	public Vector3() {
	}

	public Vector3(float x, float y, float z) {
		set(x, y, z);
	}

	public Vector3 set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}

	public Vector3 set(Vector3 v) {
		return set(v.x, v.y, v.z);
	}

	public Vector3 add(float x, float y, float z) {
		return set(this.x + x, this.y + y, this.z + z);
	}

	public Vector3 add(Vector3 v) {
		return add(v.x, v.y, v.z);
	}

	public Vector3 sub(Vector3 v) {
		return set(x - v.x, y - v.y, z - v.z);
	}

	/**
	 * Scales to unit length; a zero vector is left as it is.
	 */
	public Vector3 nor() {
		// The components are squared in float. Very small vectors can underflow to a length of 0
		// and are then left as they are.
		float len = (float) Math.sqrt(x * x + y * y + z * z);
		if (len == 0) {
			return this;
		}
		return set(x / len, y / len, z / len);
	}

	/**
	 * Sets this to the cross product this × v.
	 */
	public Vector3 crs(Vector3 v) {
		// All three arguments are computed from the old values before set writes any of them, so v
		// may be this vector itself, which gives zero.
		return set(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x);
	}

	/**
	 * Multiplies the point (x, y, z, 1) by the matrix and divides by the resulting w.
	 */
	public Vector3 prj(Matrix4 matrix) {
		float[] m = matrix.getReferenceValues();
		// In column-major order, m[3], m[7], m[11] and m[15] form the bottom row. A w of 0 gives
		// infinite components.
		float w = m[3] * x + m[7] * y + m[11] * z + m[15];
		return set((m[0] * x + m[4] * y + m[8] * z + m[12]) / w,
				(m[1] * x + m[5] * y + m[9] * z + m[13]) / w,
				(m[2] * x + m[6] * y + m[10] * z + m[14]) / w);
	}
}
