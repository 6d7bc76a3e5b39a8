package com.calsano.utils;

/**
 * Only carries the pixel formats that an empty OrthoTexture can be asked for.
 */
public class FrameBuffer {

	public enum Format {
		/**
		 * As the names give, these are 16-bit RGB, 16-bit RGBA and 32-bit RGBA.
		 */
		RGB565, RGBA4444, RGBA8888
	}
}
