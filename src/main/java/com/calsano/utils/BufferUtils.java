package com.calsano.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Builds the direct, native-order float buffers that GL reads vertex data from.
 */
public class BufferUtils {

	public static FloatBuffer getFloatBuffer(float[] values) {
		// Each float takes 4 bytes. Native order lets GL read the values as they were written.
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(values);
		// The buffer is rewound so that GL reads from the first value.
		buffer.position(0);
		return buffer;
	}

	public static void resetFloatBuffer(float[] values, FloatBuffer buffer) {
		// clear resets the position and the limit to the full capacity. values must fit that
		// capacity, or put throws BufferOverflowException.
		buffer.clear();
		buffer.put(values);
		buffer.position(0);
	}
}
