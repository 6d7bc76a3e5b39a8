/*
 * Checks the matrix class against android.opengl.Matrix, checks the native NV21 conversion against
 * known colours, and checks one texture load. Matrix4 results are compared entry by entry within a
 * small tolerance. YUV input is built as a 2x2 frame, and only its last pixel is unpacked into
 * channels.
 */
package com.calsano.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.BitmapFactory;
import android.opengl.Matrix;

import com.bramerel.utils.Photo;
import com.calbetia.multishot.camera.R;
import com.ndk.GPUImageNativeLibrary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The maths the tiles rest on: Matrix4 against android.opengl.Matrix, and the NV21 conversion.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineRulesTest {

	/**
	 * Returns a·b as multiplyMM computes it, in OpenGL's column-major layout.
	 */
	static float[] product(float[] a, float[] b) {
		float[] r = new float[16];
		Matrix.multiplyMM(r, 0, a, 0, b, 0);
		return r;
	}

	@Test
	public void matrix4MatchesAndroidMatrix() {
		Matrix4 a = new Matrix4();
		a.translate(3, -2, 1);
		a.rotate(30, 0, 0, 1);
		// translateM, rotateM and scaleM each multiply on the right, so Matrix4 must compose its
		// steps the same way for the arrays to match.
		a.scale(2, 0.5f, 1);
		float[] expected = new float[16];
		Matrix.setIdentityM(expected, 0);
		Matrix.translateM(expected, 0, 3, -2, 1);
		Matrix.rotateM(expected, 0, 30, 0, 0, 1);
		Matrix.scaleM(expected, 0, 2, 0.5f, 1);
		assertArrayEquals(expected, a.getMatrix(), 1e-5f);

		Matrix4 b = new Matrix4();
		b.setToTranslate(5, 6, 7);
		float[] ab = product(a.getMatrix(), b.getMatrix());
		float[] ba = product(b.getMatrix(), a.getMatrix());
		Matrix4 m = new Matrix4();
		m.setMatrix(a);
		// The expected result is b·a, so postMultiply puts its argument on the left.
		m.postMultiply(b);
		assertArrayEquals(ba, m.getMatrix(), 1e-5f);
		m.setMatrix(a);
		// m is both the target and the left operand, so multiply must read its inputs before
		// overwriting them; the m·m case below aliases both operands.
		m.multiply(m, b);
		assertArrayEquals(ab, m.getMatrix(), 1e-5f);
		m.setMatrix(a);
		m.multiply(m, m);
		assertArrayEquals(product(a.getMatrix(), a.getMatrix()), m.getMatrix(), 1e-4f);

		m.setMatrix(a);
		m.setInverse();
		float[] identity = new float[16];
		Matrix.setIdentityM(identity, 0);
		// The inverse is accepted when a times it gives the identity within 1e-5.
		assertArrayEquals(identity, product(a.getMatrix(), m.getMatrix()), 1e-5f);
	}

	@Test
	public void photoFromAResourceLoadsItsTexture() {
		Photo photo = new Photo(RuntimeEnvironment.getApplication(), R.drawable.flip, 8, 8,
				new OrthoShaderProgram("", ""));
		assertEquals(BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(),
				R.drawable.flip).getWidth(), photo.getTexture().getWidth());
	}

	static int[] rgba(int y, int u, int v) {
		// Four Y bytes come first, one per pixel, then the single V,U pair that NV21 shares across
		// the whole 2x2 block.
		byte[] nv21 = {(byte) y, (byte) y, (byte) y, (byte) y, (byte) v, (byte) u};
		int[] out = new int[4];
		GPUImageNativeLibrary.YUVtoRBGA(nv21, 2, 2, out);
		// The last pixel's int is written in native byte order so the bytes come back in memory
		// order; the expectations below require that order to be R, G, B, A.
		byte[] bytes = ByteBuffer.allocate(4).order(ByteOrder.nativeOrder()).putInt(out[3]).array();
		return new int[] {bytes[0] & 0xff, bytes[1] & 0xff, bytes[2] & 0xff, bytes[3] & 0xff};
	}

	static void assertColour(int[] expected, int[] actual) {
		for (int i = 0; i < 4; i++) {
			// Each channel may differ by up to 3 from the expected value.
			assertEquals(expected[i], actual[i], 3);
		}
	}

	@Test
	public void yuvToRgbaGivesTheFrameColour() {
		assertColour(new int[] {255, 0, 0, 255}, rgba(81, 90, 240));
		assertColour(new int[] {0, 255, 0, 255}, rgba(145, 54, 34));
		assertColour(new int[] {0, 0, 255, 255}, rgba(41, 240, 110));
	}
}
