package com.calsano.utils;

/**
 * Something that holds GL or native resources which must be freed by hand.
 */
public interface Disposable {

	/**
	 * This frees what the object holds, which the garbage collector alone does not release.
	 */
	void dispose();
}
