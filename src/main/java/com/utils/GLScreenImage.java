package com.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.opengl.GLES20;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads the current GL framebuffer and saves it, or shares it, as a square image. This must be
 * called on the GL thread, with the frame to capture still bound.
 */
public class GLScreenImage {
	
	static String TAG="GLScreenImage";
	
	/**
	 * captured image saved in selected format
	 * @param activity
	 * @param width
	 * @param height
	 * @param name
	 * @param folderName
	 * @param cameraLayoutHeight
	 * @param cameraPreviewHeight
	 */
	public static void saveBitmap(Activity activity,int width, int height,
			String name,String folderName,int cameraLayoutHeight,int cameraPreviewHeight) {
		
		int[] array = new int[width * height];
		ByteBuffer buffer = ByteBuffer.allocateDirect(array.length * 16);
		buffer.order(ByteOrder.nativeOrder());
		GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA,
				GLES20.GL_UNSIGNED_BYTE, buffer);

		// The buffer is read as native-order ints, so on little-endian devices each RGBA pixel
		// arrives with R in the low byte. Swapping the red and blue bytes then gives the ARGB
		// layout that Bitmap expects.
		buffer.asIntBuffer().get(array);
		int color;
		for (int i = 0; i < array.length; i++) {
			// Set color
			color = array[i];
			// Make color changes (due missmatch of OpenGL/Android color
			// formats)
			array[i] = color & 0xff00ff00 | ((color & 0x00ff0000) >> 16)
					| ((color & 0x000000ff) << 16);
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// GL rows start at the bottom. Starting at the last row with a stride of -width flips the
		// image upright.
		bitmap.setPixels(array, width * (height - 1), -width, 0, 0, width,
				height);
		

		// Keeps a cameraPreviewHeight-sided square. The image is shifted up by the window height
		// minus the camera layout height and the window width, which is the offset of the preview
		// square from the top.
		Bitmap squareBitmap = cropBitmap(bitmap,
				cameraPreviewHeight, LayoutUtils.getWindowHeight() - (cameraLayoutHeight + LayoutUtils.getWindowWidth()));

		String imgFormat="jpg";
		Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
		int quality = getImageQuality(activity);
		if(getImageFormat(activity)==0)
		{
			imgFormat="png";
			compressFormat = Bitmap.CompressFormat.PNG;	
			Debug.showLogWithCustomTag(TAG, "in png");
		}		
		else
		{
			imgFormat="jpg";
			compressFormat = Bitmap.CompressFormat.JPEG;
			Debug.showLogWithCustomTag(TAG, "in jpeg");
		}
		
		
		// The stored quality setting is mapped to JPEG quality: 2 gives 80, 1 gives 90, and
		// anything else gives 100. PNG ignores the quality value.
		if(quality ==2)
		{
			quality =80;
			Debug.showLogWithCustomTag(TAG, "in quality 222");
		}
		else if(quality ==1)
		{
			quality =90;
			Debug.showLogWithCustomTag(TAG, "in quality 111");
		}
		else
		{
			quality =100;
			Debug.showLogWithCustomTag(TAG, "in quality 000");
		}
		
		
		
		if(squareBitmap!=null){
			
			try {
						 SaveImage.saveInGalleryImage(activity, squareBitmap, name, folderName,imgFormat, compressFormat, quality, true);
				
				
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * captured image saved in given name and any format for share
	 * @param activity
	 * @param width
	 * @param height
	 * @param name
	 * @param folderName
	 * @param imgFormat
	 * @param cameraLayoutHeight
	 * @param cameraPreviewHeight
	 */
	public static void shareImage(Activity activity,int width, int height,String name,String folderName,String imgFormat,int cameraLayoutHeight,int cameraPreviewHeight) {
	
		int[] array = new int[width * height];
		ByteBuffer buffer = ByteBuffer.allocateDirect(array.length * 16);
		buffer.order(ByteOrder.nativeOrder());
		GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA,
				GLES20.GL_UNSIGNED_BYTE, buffer);
		buffer.asIntBuffer().get(array);
		int color;
		for (int i = 0; i < array.length; i++) {
			// Set color
			color = array[i];
			// Make color changes (due missmatch of OpenGL/Android color
			// formats)
			array[i] = color & 0xff00ff00 | ((color & 0x00ff0000) >> 16)
					| ((color & 0x000000ff) << 16);
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(array, width * (height - 1), -width, 0, 0, width,
				height);
		

		Bitmap squareBitmap = cropBitmap(bitmap,cameraPreviewHeight, LayoutUtils.getWindowHeight() - (cameraLayoutHeight + LayoutUtils.getWindowWidth()));

		
		if(squareBitmap!=null){
				
			try {
					// Sharing always encodes as JPEG at quality 100, whatever imgFormat says. The
					// share step reads SaveImage.imagePath, which replaceTemporaryImage is expected
					// to have set.
					SaveImage.replaceTemporaryImage(activity, squareBitmap, name, folderName, imgFormat, Bitmap.CompressFormat.JPEG, 100, true);
					SaveImage.shareImage(activity, SaveImage.imagePath,StaticUtils.mailSubject);
				
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	

	/**
	 * Draws the source shifted up by the given number of pixels onto a pixel_x by pixel_x canvas,
	 * so only that square region is kept. Areas outside the source stay transparent.
	 */
	private static Bitmap cropBitmap(Bitmap source, int pixel_x,
			int pixels_Minus_Y_To_Crop) {
		Bitmap resizedBitmap = Bitmap.createBitmap(pixel_x, pixel_x,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(resizedBitmap);
		Paint paint = new Paint();
		canvas.drawBitmap(source, 0, -pixels_Minus_Y_To_Crop, paint);
		return resizedBitmap;
	}


	/**
	 * to get the user selected image quality
	 * @param activity
	 * @return int value
	 */
	public static int getImageQuality(Activity activity) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(activity);
		return sharedPreferences.getInt("imagesize", 0);
	}

	/**
	 * to get the user selected image format
	 * @param activity
	 * @return int value [0 -png] [otherwise -jpeg]
	 */
	public static int getImageFormat(Activity activity) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(activity);
		return sharedPreferences.getInt("imgformat", 0);
	}	
}
