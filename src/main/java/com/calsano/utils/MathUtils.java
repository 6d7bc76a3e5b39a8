/*
 * Power-of-two test: value & (value - 1) clears the lowest set bit.
 */
package com.calsano.utils;

/**
 * Small integer helpers.
 */
public class MathUtils {

	public static boolean isPowerOfTwo(int value) {
		return value > 0 && (value & (value - 1)) == 0;
	}
}
