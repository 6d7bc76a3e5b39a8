package com.bramerel.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;

import com.calsano.utils.BitmapUtils;
import com.calsano.utils.Matrix4;
import com.calsano.utils.Mesh2;
import com.calsano.utils.OrthoShaderProgram;
import com.calsano.utils.OrthoTexture;
import com.calsano.utils.OrthographicCamera;
import com.calsano.utils.VertexAttribute;
import com.utils.Debug;

import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A textured quad drawn with an orthographic camera. Its model transform is kept as three matrices
 * (scale, rotation, translation) that render() combines every frame, so each can be reset on its
 * own.
 */
public class Photo {

	/*
	 * Texture object using for photo
	 */
	public OrthoTexture texture;

	public Mesh2 mesh;

	/*
	 * To store x and y position of mesh2
	 */
	int x = 0, y = 0;

	/*
	 * Path of image
	 */
	String path;

	/*
	 * Actual height
	 */
	int originalHeight;

	/*
	 * Actual Width
	 */
	int originalWidth;

	/*
	 * Width After Scale
	 */
	int scaleWidth;

	/*
	 * Height After Scale
	 */
	int scaleHeight;

	/*
	 * Shaderprogram used for rendering object
	 */
	OrthoShaderProgram shaderProgram;

	/*
	 * Context used to create textures
	 */
	Context context;

	/*
	 * 4x4 matrix
	 */
	public Matrix4 mainTranslateMatrix;
	protected Matrix4 mainScaleMatrix;
	protected Matrix4 mainRotationMatrix;

	/*
	 * To set Combiend matrix of photo
	 */
	Matrix4 matrix;

	float translateX;
	float translateY;
	/*
	 * TAG used for logging purpose
	 */
	String TAG = "Photo";

	/**
	 * 
	 * @param context
	 * 
	 * @param resourceId
	 *            resource id where photo is located
	 * @param orignalWidth
	 *            width of mesh2
	 * @param originalHeight
	 *            height of mesh2
	 * @param shaderProgram
	 */
	public Photo(Context context, int resourceId, int orignalWidth,
			int originalHeight, OrthoShaderProgram shaderProgram) {

		this.context = context;
		createTextureResource(resourceId);
		init(context, orignalWidth, originalHeight, shaderProgram);
	}

	/**
	 * This constructor used to create Photo
	 * 
	 * @param context
	 * 
	 * @param bitmap
	 *            bitmap from which texture to be created
	 * @param originalWidth
	 *            width of mesh2
	 * @param originalHeight
	 *            height of mesh2
	 * @param shaderProgram
	 */
	public Photo(Context context, Bitmap bitmap, int originalWidth,
			int originalHeight, OrthoShaderProgram shaderProgram) {

		// The bitmap is only wrapped; ownership stays with the caller, who must not recycle it
		// while the texture still needs it.
		createTexture(bitmap);
		init(context, originalWidth, originalHeight, shaderProgram);
	}

	/**
	 * Used to create Photo
	 * 
	 * @param context
	 * @param texture
	 *            texture to be used for mesh2
	 * @param originalWidth
	 *            width of mesh2
	 * @param originalHeight
	 *            height of mesh2
	 * @param shaderProgram
	 */
	public Photo(Context context, OrthoTexture texture, int originalWidth,
			int originalHeight, OrthoShaderProgram shaderProgram) {
		this.texture = texture;
		init(context, originalWidth, originalHeight, shaderProgram);
	}

	/**
	 * Same as the texture constructor, but the value is passed on to getPlaneTexCoords to build
	 * the texture coordinates.
	 */
	public Photo(Context context, OrthoTexture texture, int originalWidth,
			int originalHeight, OrthoShaderProgram shaderProgram, float value) {
		this.texture = texture;
		init(context, originalWidth, originalHeight, shaderProgram, value);
	}

	/**
	 * Used to create photo from an image file
	 * 
	 * @param context
	 * @param path
	 *            path of image
	 * @param originalWidth
	 *            width of mesh2
	 * @param originalHeight
	 *            height of mesh2
	 * @param shaderProgram
	 */
	public Photo(Context context, String path, int originalWidth,
			int originalHeight, OrthoShaderProgram shaderProgram) {

		this.path = path;
		createTexture();
		init(context, originalWidth, originalHeight, shaderProgram);
	}

	/**
	 * Used to create photo from a camera frame buffer
	 * 
	 * @param context
	 * @param intBuffer
	 *            pixel data of frame
	 * @param size
	 *            size of frame
	 * @param originalWidth
	 *            width of mesh2
	 * @param originalHeight
	 *            height of mesh2
	 * @param shaderProgram
	 */
	public Photo(Context context, IntBuffer intBuffer, Camera.Size size,
			int originalWidth, int originalHeight,
			OrthoShaderProgram shaderProgram) {
		// The texture is created before init(), so the context argument is passed in directly
		// rather than read from the field.
		createTexture(context, intBuffer, size);

		init(context, originalWidth, originalHeight, shaderProgram);
	}

	/**
	 * Disposes the shader this photo held before taking the new one. Any other photo sharing the
	 * old program is left holding a disposed program.
	 */
	public void setShaderProgram(OrthoShaderProgram shaderProgram) {
		if (this.shaderProgram != null) {
			this.shaderProgram.dispose();
		}

		this.shaderProgram = shaderProgram;
	}

	public float getTranslateX() {
		return translateX;
	}

	public float getTranslateY() {
		return translateY;
	}

	public OrthoTexture getTexture() {
		return texture;
	}

	public void setTexture(OrthoTexture texture) {
		this.texture = texture;
	}

	public Mesh2 getMesh2() {
		return mesh;
	}

	/**
	 * Initialize mesh2 for Photo
	 * 
	 * @param context
	 * @param originalWidth
	 *            width of mesh2
	 * @param originalHeight
	 *            height pf mesh2
	 * @param shaderProgram
	 */
	public void init(Context context, int originalWidth, int originalHeight,
			OrthoShaderProgram shaderProgram) {
		this.originalWidth = originalWidth;
		this.originalHeight = originalHeight;
		this.context = context;
		this.shaderProgram = shaderProgram;
		this.mesh = getMesh(x, y, this.originalWidth, this.originalHeight,
				this.shaderProgram);
		matrix = new Matrix4();
		matrix.setIdentity();
		mainTranslateMatrix = new Matrix4();
		mainTranslateMatrix.setIdentity();
		mainRotationMatrix = new Matrix4();
		mainRotationMatrix.setIdentity();
		mainScaleMatrix = new Matrix4();
		mainScaleMatrix.setIdentity();
	}

	/**
	 * Same as init above, but the value is forwarded to the mesh for its texture coordinates.
	 */
	public void init(Context context, int originalWidth, int originalHeight,
			OrthoShaderProgram shaderProgram, float value) {
		this.originalWidth = originalWidth;
		this.originalHeight = originalHeight;
		this.context = context;
		this.shaderProgram = shaderProgram;
		this.mesh = getMesh(x, y, this.originalWidth, this.originalHeight,
				this.shaderProgram, value);
		matrix = new Matrix4();
		matrix.setIdentity();
		mainTranslateMatrix = new Matrix4();
		mainTranslateMatrix.setIdentity();
		mainRotationMatrix = new Matrix4();
		mainRotationMatrix.setIdentity();
		mainScaleMatrix = new Matrix4();
		mainScaleMatrix.setIdentity();
	}

	/**
	 * The decoded bitmap is recycled right after the texture is built, so OrthoTexture has to be
	 * finished with the pixels by the time its constructor returns.
	 */
	public void createTexture() {
		Bitmap bmp = BitmapUtils.decodeSampledBitmapFromFile(path);
		texture = new OrthoTexture(bmp, false);
		bmp.recycle();
	}

	public void createTexture(Bitmap bitmap) {
		texture = new OrthoTexture(bitmap, false);
	}

	public void createTextureResource(int resourceId) {

		texture = new OrthoTexture(context, resourceId, true);
	}

	public void createTexture(Context context, IntBuffer intBuffer, Camera.Size size) {
		texture = new OrthoTexture(context, intBuffer, size);
	}

	/**
	 * initialize mesh2 along with vertices
	 * 
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 * @param shaderProgram
	 * @return
	 */
	public Mesh2 getMesh(int x, int y, int w, int h,
			OrthoShaderProgram shaderProgram) {

		// 1 = position usage, 4 = texture coordinate usage
		VertexAttribute[] atttributes = new VertexAttribute[] {
				new VertexAttribute(1, 2, "a_position"),
				new VertexAttribute(4, 2, "a_texCoords") };
		Mesh2 mesh = new Mesh2(4, 3, atttributes);
		mesh.setVertices(mesh.getPlaneVertices(x, y, w, h));
		mesh.setTexCoords(mesh.getPlaneTexCoords());

		mesh.fetchAttributes(shaderProgram);
		return mesh;
	}

	public Mesh2 getMesh(int x, int y, int w, int h,
			OrthoShaderProgram shaderProgram, float value) {

		// 1 = position usage, 4 = texture coordinate usage
		VertexAttribute[] atttributes = new VertexAttribute[] {
				new VertexAttribute(1, 2, "a_position"),
				new VertexAttribute(4, 2, "a_texCoords") };
		Mesh2 mesh = new Mesh2(4, 3, atttributes);
		mesh.setVertices(mesh.getPlaneVertices(x, y, w, h));
		mesh.setTexCoords(mesh.getPlaneTexCoords(value));

		mesh.fetchAttributes(shaderProgram);
		return mesh;
	}

	/**
	 * Replaces the texture coordinates on the existing mesh; the vertices and transforms are left
	 * unchanged.
	 */
	public void flipVerticalUV(float val) {
		mesh.setTexCoords(mesh.flipVerticalUV(val));
	}

	public void oldUv(float value) {
		mesh.setTexCoords(mesh.oldUV(value));
	}

	/**
	 * Adds to the current translation. setTranslate replaces it instead.
	 */
	public void translate(float x, float y) {

		/*
		 * apply translation transformation
		 */
		mainTranslateMatrix.translate(x, y, 0);
		translateX += x;
		translateY += y;
	}

	public void setTranslate(float x, float y) {
		mainTranslateMatrix.setIdentity();
		mainTranslateMatrix.translate(x, y, 0);
		translateX = x;
		translateY = y;
	}

	/**
	 * Scales about the mesh centre: move the centre to the origin, scale, then move it back. The
	 * result is added to the existing scale, so two calls of 2 give 4. The centre uses integer
	 * division, so a width of 101 gives 50, not 50.5.
	 */
	public void scale(float x, float y) {

		/*
		 * create translate matrix to move center of mesh to origin
		 */
		Matrix4 mainOrigin = new Matrix4();
		mainOrigin.setIdentity();
		mainOrigin.translate(-originalWidth / 2, -originalHeight / 2, 0);

		/*
		 * create transalte back to center of mesh2 to previous position
		 */
		Matrix4 mainBack = new Matrix4();
		mainBack.setIdentity();
		mainBack.translate(originalWidth / 2, originalHeight / 2, 0);

		/*
		 * create scale matrix
		 */
		Matrix4 trans = new Matrix4();
		trans.setIdentity();
		trans.scale(x, y, 1);

		/*
		 * multiply all matrices
		 */
		Matrix4 multiply = new Matrix4();
		multiply.setIdentity();
		multiply.multiply(trans, mainOrigin);
		multiply.multiply(mainBack, multiply);
		// The scale is accumulated onto the previous scale matrix, not written over it.
		mainScaleMatrix.postMultiply(multiply);
	}

	/**
	 * Unlike scale(), this overwrites mainScaleMatrix with this single scale about the centre,
	 * dropping earlier scales.
	 */
	public void setScale(float x, float y) {

		/*
		 * create translate matrix to move center of mesh to origin
		 */
		Matrix4 mainOrigin = new Matrix4();
		mainOrigin.setIdentity();
		mainOrigin.translate(-originalWidth / 2, -originalHeight / 2, 0);

		/*
		 * create transalte back to center of mesh2 to previous position
		 */
		Matrix4 mainBack = new Matrix4();
		mainBack.setIdentity();
		mainBack.translate(originalWidth / 2, originalHeight / 2, 0);

		/*
		 * create scale matrix
		 */
		Matrix4 trans = new Matrix4();
		trans.setIdentity();
		trans.scale(x, y, 1);

		/*
		 * multiply all matrices
		 */
		mainScaleMatrix.multiply(trans, mainOrigin);
		mainScaleMatrix.multiply(mainBack, mainScaleMatrix);
	}

	/**
	 * Rotates about the centre of the original size and adds to any earlier rotation. The angle is
	 * passed to Matrix4.rotate about the z axis, in whatever unit that method takes.
	 */
	public void rotate(float angle) {

		/*
		 * create translate matrix to move center of mesh to origin
		 */
		Matrix4 mainOrigin = new Matrix4();
		mainOrigin.setIdentity();
		mainOrigin.translate(-originalWidth / 2, -originalHeight / 2, 0);

		/*
		 * create transalte back to center of mesh2 to previous position
		 */
		Matrix4 mainBack = new Matrix4();
		mainBack.setIdentity();
		mainBack.translate(originalWidth / 2, originalHeight / 2, 0);

		/*
		 * create rotation matrix to apply rotation transformation
		 */
		Matrix4 trans = new Matrix4();
		trans.setIdentity();
		trans.rotate(angle, 0, 0, 1);

		/*
		 * multiply all matrices
		 */

		Matrix4 multiply = new Matrix4();
		multiply.setIdentity();
		multiply.multiply(trans, mainOrigin);
		multiply.multiply(mainBack, multiply);
		mainRotationMatrix.postMultiply(multiply);
	}

	/**
	 * Same as rotate(angle), but the pivot is the centre of the given w by h. Float division is
	 * used here, so odd sizes are not rounded.
	 */
	public void rotate(float angle, float w, float h) {

		/*
		 * create translate matrix to move center of mesh to origin
		 */
		Matrix4 mainOrigin = new Matrix4();
		mainOrigin.setIdentity();
		mainOrigin.translate(-w / 2, -h / 2, 0);

		/*
		 * create transalte back to center of mesh2 to previous position
		 */
		Matrix4 mainBack = new Matrix4();
		mainBack.setIdentity();
		mainBack.translate(w / 2, h / 2, 0);

		/*
		 * create rotation matrix to apply rotation transformation
		 */
		Matrix4 trans = new Matrix4();
		trans.setIdentity();
		trans.rotate(angle, 0, 0, 1);

		/*
		 * multiply all matrices
		 */

		Matrix4 multiply = new Matrix4();
		multiply.setIdentity();
		multiply.multiply(trans, mainOrigin);
		multiply.multiply(mainBack, multiply);
		mainRotationMatrix.postMultiply(multiply);
	}

	/**
	 * Replaces the scale with one about the centre of width by height, using float halves.
	 */
	public void setScale(float x, float y, float width, float height) {

		/*
		 * create translate matrix to move center of mesh to origin
		 */
		Matrix4 mainOrigin = new Matrix4();
		mainOrigin.setIdentity();
		mainOrigin.translate(-width / 2, -height / 2, 0);

		/*
		 * create transalte back to center of mesh2 to previous position
		 */
		Matrix4 mainBack = new Matrix4();
		mainBack.setIdentity();
		mainBack.translate(width / 2, height / 2, 0);

		/*
		 * create scale matrix
		 */
		Matrix4 trans = new Matrix4();
		trans.setIdentity();
		trans.scale(x, y, 1);

		/*
		 * multiply all matrices
		 */
		Matrix4 multiply = new Matrix4();
		multiply.setIdentity();
		multiply.multiply(trans, mainOrigin);
		multiply.multiply(mainBack, multiply);
		mainScaleMatrix.setMatrix(multiply);
	}

	/**
	 * Replaces the rotation with this single rotation about the centre; earlier rotate() calls are
	 * dropped.
	 */
	public void setRotation(float angle) {

		/*
		 * create translate matrix to move center of mesh to origin
		 */
		Matrix4 mainOrigin = new Matrix4();
		mainOrigin.setIdentity();
		mainOrigin.translate(-originalWidth / 2, -originalHeight / 2, 0);

		/*
		 * create transalte back to center of mesh2 to previous position
		 */
		Matrix4 mainBack = new Matrix4();
		mainBack.setIdentity();
		mainBack.translate(originalWidth / 2, originalHeight / 2, 0);

		/*
		 * create rotation matrix to apply rotation transformation
		 */
		Matrix4 trans = new Matrix4();
		trans.setIdentity();
		trans.rotate(angle, 0, 0, 1);

		/*
		 * multiply all matrices
		 */
		mainRotationMatrix.multiply(trans, mainOrigin);
		mainRotationMatrix.multiply(mainBack, mainRotationMatrix);
	}

	/**
	 * The transforms are composed as scale, then rotation, then translation, and finally the
	 * camera. Changing this order changes the result, for example rotating around a point that has
	 * already been moved. The combined result is also kept in matrix for getMatrix().
	 */
	public void render(OrthographicCamera camera) {
		/*
		 * camera used to set projection combine matrix of photo
		 */

		Matrix4 combine = new Matrix4();
		combine.setIdentity();

		combine.postMultiply(mainScaleMatrix);
		combine.postMultiply(mainRotationMatrix);
		combine.postMultiply(mainTranslateMatrix);

		// The camera matrix is put on the left so that it is applied last, after the model
		// transform.
		combine.multiply(camera.combined, combine);
		matrix.setMatrix(combine.getReferenceValues());

		// The texture is bound inside begin/end so that it is bound while this program is active
		// when the mesh draws.
		shaderProgram.begin();
		texture.bind();
		shaderProgram.setUniformMatrix("combined", combine);
		mesh.render(shaderProgram, GL10.GL_TRIANGLE_STRIP);
		shaderProgram.end();

	}

	/**
	 * To update texture
	 * 
	 * @param intbuffer
	 * @param size
	 */
	public void updateTexture(IntBuffer intbuffer, Camera.Size size) {
		// dispose previous texture
		texture.dispose();
		texture = new OrthoTexture(context, intbuffer, size);
	}

	/**
	 * Used to update texture
	 * 
	 * @param texture
	 */
	public void updateTexture(OrthoTexture texture) {

		// dispose previous texture
		this.texture.dispose();
		this.texture = texture;
	}

	public int getScaleWidth() {
		return scaleWidth;
	}

	public int getScaleHeight() {
		return scaleHeight;
	}

	public int getOrignalWidth() {
		return originalWidth;
	}

	public int getOriginalHeight() {
		return originalHeight;
	}

	public Matrix4 getMatrix() {
		return matrix;
	}

	/**
	 * Used to dispose all resources
	 */
	public void dispose() {

		Debug.showLogWithCustomTag(TAG, "dispose called");
		texture.dispose();
		mesh.dispose();
		shaderProgram.dispose();
	}
}
