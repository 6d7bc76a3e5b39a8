package com.flip.anim;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Mirrored copies of a bitmap.
 */
public class FlipBitmap {

	/**
	 * type 1 mirrors top to bottom; any other type (e.g. 2) mirrors left to right.
	 */
	public static Bitmap flip(Bitmap src, int type) {
		Matrix matrix = new Matrix();
		if (type == 1) {
			matrix.preScale(1.0f, -1.0f);
		} else {
			matrix.preScale(-1.0f, 1.0f);
		}
		// The result is a new bitmap of the same size, and src is not recycled. filter true
		// smooths the sampling.
		return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
	}
}
