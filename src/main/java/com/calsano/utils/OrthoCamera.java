package com.calsano.utils;

import android.opengl.GLU;

public abstract class OrthoCamera {

	/** the position of the camera **/
	public final Vector3 position = new Vector3();

	/** the direction of the camera **/
	public final Vector3 direction = new Vector3(0, 0, -1);

	/** the unit length up vector of the camera **/
	public final Vector3 up = new Vector3(0, 1, 0);

	/** the projection matrix **/
	public final Matrix4 projection = new Matrix4();

	/** the view matrix **/
	public final Matrix4 view = new Matrix4();

	/** the combined projection and view matrix **/
	public final Matrix4 combined = new Matrix4();

	/**
	 * the inverse combined projection and view matrix, used for unprojecting
	 * screen coordinates
	 **/
	public final Matrix4 invProjectionView = new Matrix4();

	// a temporary vector
	private final Vector3 tmpVec = new Vector3();

	/** the viewport x, y, width and height in pixels **/
	public int[] mViewport = new int[4];
	public float[] touchPointInSpace = new float[4];

	/**
	 * the near clipping plane distance, defaults to 1
	 **/
	public float near = 1;

	/** the far clipping plane distance, defaults to 100 **/
	public float far = 100;

	/**
	 * the viewport width and height. Default is 0/0
	 **/
	public float viewportWidth = 0, viewportHeight = 0;

	/**
	 * Points the camera at the given target and normalizes the up vector.
	 **/
	public void lookAt(float x, float y, float z) {
		// Direction becomes the unit vector from the position to the target. A target equal to the
		// position gives a zero-length direction.
		direction.set(x, y, z).sub(position).nor();
		normalizeUp();
	}

	/**
	 * Points the camera at the given target and normalizes the up vector.
	 **/
	public void lookAt(Vector3 target) {
		direction.set(target).sub(position).nor();
		normalizeUp();
	}

	/** normalizes the up vector by first calculating the right vector via a cross
	 * product between direction and up, and then recalculating the up vector via
	 * a cross product between right and direction. **/
	public void normalizeUp() {
		// Builds the right vector first, then the up vector again, so that up is at right angles
		// to direction.
		tmpVec.set(direction).crs(up).nor();
		up.set(tmpVec).crs(direction).nor();
	}

	/**
	 * Rotates the direction and up vector of this camera by the given
	 * quaternion. The direction and up vector will not be orthogonalized.
	 * 
	 * @param transform
	 *            The rotation
	 */
	public void rotate(Quaternion transform) {
		transform.transform(direction);
		transform.transform(up);
	}

	/**
	 * Recalculates the projection and view matrix of this camera. Use this
	 * after you've manipulated any of the attributes of the camera.
	 **/
	public abstract void update();

	/**
	 * Recalculates the projection and view matrix of this camera, and the
	 * inverse combined matrix if updateFrustum is true.
	 **/
	public abstract void update(boolean updateFrustum);

	/**
	 * Translate the camera position by the given delta
	 */
	public void translate(float x, float y, float z) {
		position.add(x, y, z);
	}

	/** Translate the camera position by the given vector **/
	public void translate(Vector3 vec) {
		position.add(vec);
	}

	/** Project the {@link Vector3} world coordinates src to window coordinates
	 * using the specified viewport. */
	public void project(Vector3 src, float x, float y, float viewportWidth, float viewportHeight) {
		// Clip coordinates in -1..1 are mapped to window pixels, and z is mapped to 0..1 depth.
		// src is overwritten.
		src.prj(combined);
		src.x = viewportWidth * (src.x + 1) / 2 + x;
		src.y = viewportHeight * (src.y + 1) / 2 + y;
		src.z = (src.z + 1) / 2;
	}

	/**
	 * Translate a given point from screen to OpenGL coordinates
	 * 
	 * @param src
	 *            input point will be changed and return with new coordinates
	 */
	public void unproject(Vector3 src, float viewportX, float viewportY,
			float viewportWidth, float viewportHeight, float touchY) {
		// Screen y grows downward, so it is flipped against touchY (the screen height) before the
		// mapping to -1..1. For example, touchY 800 and y 0 give 799.
		float x = src.x, y = src.y;
		x = x - viewportX;
		y = touchY - y - 1;
		y = y - viewportY;
		src.x = (2 * x) / viewportWidth - 1;
		src.y = (2 * y) / viewportHeight - 1;
		src.z = 2 * src.z - 1;
		// Uses invProjectionView, so update(true) must have run after the last change to the
		// camera.
		src.prj(invProjectionView);
	}

	public void unproject(Vector3 src, float touchY) {
		unproject(src, mViewport[0], mViewport[1], mViewport[2], mViewport[3],
				touchY);
	}

	public void unprojectTouch(Vector3 touch) {
		// Uses the viewport read in the OrthographicCamera constructor. The y value is flipped
		// against the viewport height. The depth 0.01 picks a point just past the near plane. The
		// result goes into touchPointInSpace.
		GLU.gluUnProject(touch.x, mViewport[3] - touch.y, 0.01f,
				view.getReferenceValues(), 0, projection.getReferenceValues(),
				0, mViewport, 0, touchPointInSpace, 0);
		touchPointInSpace = Matrix4.fixW(touchPointInSpace);
	}

}
