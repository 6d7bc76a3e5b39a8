/*
 * Turns the base camera's position, direction, up and zoom into GL matrices. The orthographic
 * projection is centered on the camera, with half-extents scaled by zoom. The view looks from
 * position toward position+direction. combined is projection times view, and its inverse is kept
 * for unproject. Call update after changing any of these fields.
 */
package com.calsano.utils;

import android.opengl.GLES20;
import android.opengl.Matrix;

public class OrthographicCamera extends OrthoCamera {

	/** the zoom of the camera **/
	public float zoom = 1;

	private final Vector3 tmp = new Vector3();

	/**
	 * No update runs here, so the matrices stay unset until update or setToOrtho is called.
	 */
	public OrthographicCamera() {
		this.near = 0;
	}

	/** constructs a new {@link OrthographicCamera} using the given viewport
	 * width and height. Reads the current GL viewport and sets the near
	 * clipping plane to 0. **/
	public OrthographicCamera(float viewportWidth, float viewportHeight) {
		this.viewportWidth = viewportWidth;
		this.viewportHeight = viewportHeight;
		GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, mViewport, 0);
		this.near = 0;
		update();
	}

	public void fixViewPorts(float width, float height, boolean just) {
		// The width is kept and the height is taken from the screen's aspect ratio. For example,
		// width 480 on a 1080x1920 screen gives 480*1920/1080 ≈ 853.3. When just is true, the
		// camera is centered so the world origin sits at the bottom-left corner.
		viewportHeight = (viewportWidth * height) / width;
		if (just) {
			position.set(viewportWidth / 2f, viewportHeight / 2f, 0);
		}
		update();
	}

	@Override
	public void update() {
		update(true);
	}

	@Override
	public void update(boolean updateFrustum) {
		// zoom scales the visible area. For example, zoom 2 with width 480 spans -480 to 480,
		// which shows twice as much.
		Matrix.orthoM(projection.getMatrix(), 0, -zoom * viewportWidth / 2,
				zoom * viewportWidth / 2, -zoom * viewportHeight / 2, zoom
						* viewportHeight / 2, near, far);
		tmp.set(position).add(direction);
		Matrix.setLookAtM(view.getMatrix(), 0, position.x, position.y,
				position.z, tmp.x, tmp.y, tmp.z, up.x, up.y, up.z);

		// combined starts as a copy of projection and is then multiplied with view.
		combined.setMatrix(projection.getReferenceValues());
		combined.multiply(combined, view);
		// Skipping the inverse saves work when no unproject is needed before the next full update.
		if (updateFrustum) {
			invProjectionView.setMatrix(combined.getReferenceValues());
			invProjectionView.setInverse();
		}
	}

	public void printMatrix(Matrix4 matrix4) {
		float[] mat = matrix4.getMatrix();
		String text = "";
		for (float m : mat) {
			text += m + " x ";
		}
		System.out.println(text);

	}

	public void setToOrtho(boolean yDown, float viewportWidth,
			float viewportHeight) {
		// With yDown, up and direction are flipped so that y grows downward, as in screen
		// coordinates.
		if (yDown) {
			up.set(0, -1, 0);
			direction.set(0, 0, 1);
		} else {
			up.set(0, 1, 0);
			direction.set(0, 0, -1);
		}
		// This puts (0,0) at a corner of the view. For example, 480x800 at zoom 1 gives position
		// (240,400).
		position.set(zoom * viewportWidth / 2.0f, zoom * viewportHeight / 2.0f,
				0f);
		this.viewportWidth = viewportWidth;
		this.viewportHeight = viewportHeight;
		update();

	}

	public void translate(float x, float y) {
		translate(x, y, 0);
	}

	public void translate(Vector2 vec) {
		translate(vec.x, vec.y, 0);
	}

}
