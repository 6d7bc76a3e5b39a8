package com.ndk;

import java.nio.ByteOrder;

/**
 * Converts camera preview frames to RGBA pixels for texture upload.
 */
public class GPUImageNativeLibrary {

	public static void loadLib() {
		// No native library can be loaded here; the conversion below is plain Java.
	}

	/**
	 * Converts an NV21 frame (the Y plane, then V,U pairs at half resolution) with BT.601
	 * video-range integer maths. Each int is laid out so that, in native byte order, its bytes
	 * read R, G, B, A as GL_RGBA/GL_UNSIGNED_BYTE expects.
	 */
	public static void YUVtoRBGA(byte[] nv21, int width, int height, int[] out) {
		boolean littleEndian = ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN;
		// nv21 must hold width * height * 3 / 2 bytes and out must hold width * height ints.
		int frameSize = width * height;
		for (int j = 0; j < height; j++) {
			// The interleaved V,U plane begins after the width * height luma bytes, and each
			// chroma row serves two luma rows.
			int uvRow = frameSize + (j >> 1) * width;
			for (int i = 0; i < width; i++) {
				// The coefficients are scaled by 1024: 1192 / 1024 is about 1.164, and >> 10
				// scales the result back.
				int y = Math.max((nv21[j * width + i] & 0xff) - 16, 0) * 1192;
				// i & ~1 rounds down to an even index, so each V,U pair covers two pixels.
				int uv = uvRow + (i & ~1);
				int v = (nv21[uv] & 0xff) - 128;
				int u = (nv21[uv + 1] & 0xff) - 128;
				// Example: Y 81, U 90, V 240 gives y = 77480, r = 254, g = -616 and b = -1028,
				// which clamp to (254, 0, 0).
				int r = clamp((y + 1634 * v) >> 10);
				int g = clamp((y - 833 * v - 400 * u) >> 10);
				int b = clamp((y + 2066 * u) >> 10);
				out[j * width + i] = littleEndian
						? 0xff000000 | (b << 16) | (g << 8) | r
						: (r << 24) | (g << 16) | (b << 8) | 0xff;
			}
		}
	}

	private static int clamp(int value) {
		return value < 0 ? 0 : (value > 255 ? 255 : value);
	}
}
