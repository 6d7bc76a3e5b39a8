/*
 * Wraps a single OpenGL texture name, held in textures[0], that is loaded from a resource id, an
 * asset path, a Bitmap, a blank bitmap of a given size, or a raw RGBA IntBuffer. Every loader
 * generates the name and then sets Linear filtering and ClampToEdge wrapping. Those setters bind
 * the texture, so the following level-0 upload goes into it. The result is then checked to be
 * nonzero. Every call needs a current GL context on the calling thread. dispose deletes the name.
 */
package com.calsano.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.IntBuffer;

public class OrthoTexture implements Disposable {

	final public int NO_TEXTURE = 0;
	private TextureFilter minFilter;
	private TextureFilter magFilter;
	private TextureWrap uWrap;
	private TextureWrap vWrap;
	int textureHandle = 0;
	int width;
	int height;
	private final String TAG = "OrthoTexture";
	int[] textures = new int[1];

	public OrthoTexture(Context mContext, int resourceHandle, boolean recycle) {
		textureHandle = loadTexture(mContext, resourceHandle, recycle);
	}

	public OrthoTexture(Context mContext, String path, boolean recycle) {
		textureHandle = loadTexture(mContext, path, recycle);
	}

	/**
	 * Uploads a blank ARGB_8888 bitmap of the given size, and that bitmap is always recycled after
	 * the upload.
	 */
	public OrthoTexture(int width, int height, FrameBuffer.Format format) {
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		assignDimensions(bitmap);
		this.textureHandle = loadTexture(bitmap, true);
	}

	public OrthoTexture(Bitmap bitmap, boolean recycle) {
		assignDimensions(bitmap);
		this.textureHandle = loadTexture(bitmap, recycle);
	}

	public OrthoTexture(Context mContext, IntBuffer buffer, Camera.Size size) {
		textureHandle = loadTexture(buffer, size);
	}

	/**
	 * The buffer must hold size.width*size.height packed RGBA pixels, one int per pixel. For
	 * example, 640x480 needs 307200 ints.
	 */
	private int loadTexture(IntBuffer buffer, Camera.Size size) {
		GLES20.glGenTextures(1, textures, 0);
		setFilter(TextureFilter.Linear, TextureFilter.Linear);
		setWrap(TextureWrap.ClampToEdge, TextureWrap.ClampToEdge);
		GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA,
				size.width, size.height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
		checkTextureError(textures[0]);
		return textures[0];
	}

	/**
	 * setFilter and setWrap bind the new name before texImage2D runs, so their order matters. When
	 * recycle is true, the caller must not use the bitmap afterwards.
	 */
	private int loadTexture(Bitmap bitmap, boolean recycle) {
		GLES20.glGenTextures(1, textures, 0);
		setFilter(TextureFilter.Linear, TextureFilter.Linear);
		setWrap(TextureWrap.ClampToEdge, TextureWrap.ClampToEdge);
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		if (recycle) {
			bitmap.recycle();
		}
		checkTextureError(textures[0]);
		return textures[0];
	}

	private int loadTexture(Context context, int resourceId, boolean recycle) {
		Bitmap bitmap;
		GLES20.glGenTextures(textures.length, textures, 0);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// inScaled=false stops density scaling, so width and height are the file's own pixel size.
		// For example, a 256-pixel image stays 256 on a high-density screen.
		options.inScaled = false;
		bitmap = BitmapFactory.decodeResource(context.getResources(),
				resourceId, options);
		assignDimensions(bitmap);
		setFilter(TextureFilter.Linear, TextureFilter.Linear);
		setWrap(TextureWrap.ClampToEdge, TextureWrap.ClampToEdge);
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		if (recycle) {
			bitmap.recycle();
		}
		checkTextureError(textures[0]);
		return textures[0];
	}

	private void checkTextureError(int handle) {
		// Name 0 is GL's reserved default texture, so a zero handle means no name was generated.
		if (handle == 0) {
			Log.e(TAG, "Error in loading OrthoTexture");
			throw new RuntimeException("Error loading texture...");
		}

	}

	/**
	 * If opening the asset throws IOException, glGenTextures is never reached and textures[0]
	 * stays 0. The check below then throws a RuntimeException.
	 */
	private int loadTexture(Context context, String path, boolean recycle) {
		Bitmap bitmap;
		AssetManager am = context.getAssets();
		InputStream istr = null;
		try {
			istr = am.open(path);
			bitmap = BitmapFactory.decodeStream(istr);
			istr.close();
			assignDimensions(bitmap);
			GLES20.glGenTextures(textures.length, textures, 0);
			setFilter(TextureFilter.Linear, TextureFilter.Linear);
			setWrap(TextureWrap.ClampToEdge, TextureWrap.ClampToEdge);
			GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
			if (recycle) {
				bitmap.recycle();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		checkTextureError(textures[0]);
		return textures[0];
	}

	/**
	 * texUnit is an offset from GL_TEXTURE0, so 0 selects the first unit. bind() without an
	 * argument uses whichever unit is currently active.
	 */
	public void bind(int texUnit) {
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + texUnit);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
	}

	public void bind() {
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
	}

	public void setFilter(TextureFilter minFilter, TextureFilter magFilter) {
		this.minFilter = minFilter;
		this.magFilter = magFilter;
		bind();
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
				GLES20.GL_TEXTURE_MIN_FILTER, minFilter.getGLEnum());
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
				GLES20.GL_TEXTURE_MAG_FILTER, magFilter.getGLEnum());
	}

	/**
	 * Sets the u and v wrap modes for this texture. Binds the texture first.
	 * 
	 * @param u
	 *            the u wrap
	 * @param v
	 *            the v wrap
	 */
	public void setWrap(TextureWrap u, TextureWrap v) {
		this.uWrap = u;
		this.vWrap = v;
		bind();
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
				GLES20.GL_TEXTURE_WRAP_S, u.getGLEnum());
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
				GLES20.GL_TEXTURE_WRAP_T, v.getGLEnum());
	}

	public TextureFilter getMinFilter() {
		return minFilter;
	}

	public TextureFilter getMagFilter() {
		return magFilter;
	}

	public TextureWrap getuWrap() {
		return uWrap;
	}

	public TextureWrap getvWrap() {
		return vWrap;
	}

	public int getTextureHandle() {
		return textureHandle;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/** Disposes all resources associated with the texture */
	@Override
	public void dispose() {
		// textureHandle keeps the deleted name afterwards, so don't bind or draw with this texture
		// after dispose.
		GLES20.glDeleteTextures(textures.length, textures, 0);
	}

	public enum TextureFilter {
		Nearest(GLES20.GL_NEAREST), Linear(GLES20.GL_LINEAR), MipMap(
				GLES20.GL_LINEAR_MIPMAP_LINEAR), MipMapNearestNearest(
				GLES20.GL_NEAREST_MIPMAP_NEAREST), MipMapLinearNearest(
				GLES20.GL_LINEAR_MIPMAP_NEAREST), MipMapNearestLinear(
				GLES20.GL_NEAREST_MIPMAP_LINEAR), MipMapLinearLinear(
				GLES20.GL_LINEAR_MIPMAP_LINEAR);

		final int glEnum;

		TextureFilter(int glEnum) {
			this.glEnum = glEnum;
		}

		/**
		 * This is true for every constant except Nearest and Linear.
		 */
		public boolean isMipMap() {
			return glEnum != GLES20.GL_NEAREST && glEnum != GLES20.GL_LINEAR;
		}

		public int getGLEnum() {
			return glEnum;
		}
	}

	public enum TextureWrap {
		MirroredRepeat(GLES20.GL_MIRRORED_REPEAT), ClampToEdge(
				GLES20.GL_CLAMP_TO_EDGE), Repeat(GLES20.GL_REPEAT);

		final int glEnum;

		TextureWrap(int glEnum) {
			this.glEnum = glEnum;
		}

		public int getGLEnum() {
			return glEnum;
		}
	}

	private void assignDimensions(Bitmap bitmap) {
		this.width = bitmap.getWidth();
		this.height = bitmap.getHeight();
		checkPowerofTwo();

	}

	/**
	 * Returns true only when both sides are powers of two. For example, 256x128 gives true and
	 * 300x256 gives false.
	 */
	private boolean checkPowerofTwo() {
		boolean checkWidth = MathUtils.isPowerOfTwo(getWidth());
		boolean checkHeight = MathUtils.isPowerOfTwo(getHeight());
		return (checkWidth && checkHeight);
	}

}
