package com.calsano.utils;

/**
 * A point or offset in 2D.
 */
public class Vector2 {

	/**
	 * The fields are public and there are no methods, so callers read and write x and y directly.
	 */
	public float x, y;
}
