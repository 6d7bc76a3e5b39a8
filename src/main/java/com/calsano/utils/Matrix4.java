package com.calsano.utils;

import android.opengl.Matrix;

/**
 * A 4x4 matrix in the column-major layout of android.opengl.Matrix. translate, scale and rotate
 * multiply onto the right (this = this × T), as translateM, scaleM and rotateM do.
 */
public class Matrix4 {

	private final float[] values = new float[16];
	/**
	 * This scratch array is shared by every call, so one Matrix4 must not be used from two threads
	 * at once.
	 */
	private final float[] tmp = new float[16];

	public Matrix4() {
		setIdentity();
	}

	/**
	 * The backing array itself, so writing into it changes this matrix.
	 */
	public float[] getMatrix() {
		return values;
	}

	/**
	 * This returns the same array as getMatrix, not a copy.
	 */
	public float[] getReferenceValues() {
		return values;
	}

	public void setMatrix(float[] m) {
		// Only the first 16 values are copied, so m must hold at least 16.
		System.arraycopy(m, 0, values, 0, 16);
	}

	public void setMatrix(Matrix4 m) {
		setMatrix(m.values);
	}

	public void setIdentity() {
		Matrix.setIdentityM(values, 0);
	}

	/**
	 * this = a × b. Either operand may be this matrix, so the product goes through tmp.
	 */
	public void multiply(Matrix4 a, Matrix4 b) {
		Matrix.multiplyMM(tmp, 0, a.values, 0, b.values, 0);
		setMatrix(tmp);
	}

	/**
	 * this = m × this, so m applies after the transform this already holds.
	 */
	public void postMultiply(Matrix4 m) {
		multiply(m, this);
	}

	public void translate(float x, float y, float z) {
		Matrix.translateM(values, 0, x, y, z);
	}

	public void scale(float x, float y, float z) {
		Matrix.scaleM(values, 0, x, y, z);
	}

	public void rotate(float degrees, float x, float y, float z) {
		Matrix.rotateM(values, 0, degrees, x, y, z);
	}

	public void setToTranslate(float x, float y, float z) {
		setIdentity();
		// In column-major order the translation is the fourth column, at indices 12 to 14.
		values[12] = x;
		values[13] = y;
		values[14] = z;
	}

	/**
	 * Leaves the matrix unchanged if it cannot be inverted.
	 */
	public void setInverse() {
		if (Matrix.invertM(tmp, 0, values, 0)) {
			setMatrix(tmp);
		}
	}

	/**
	 * Divides x, y and z of the homogeneous point v by its w, in place.
	 */
	public static float[] fixW(float[] v) {
		// A w of 0 makes the components infinite or NaN.
		v[0] /= v[3];
		v[1] /= v[3];
		v[2] /= v[3];
		return v;
	}
}
