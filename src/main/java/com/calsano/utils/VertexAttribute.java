package com.calsano.utils;

import java.nio.FloatBuffer;

/**
 * One vertex attribute of a Mesh2. usage is 1 for positions, 2 for colour and 4 for texture
 * coordinates; handle and buffer are filled in by Mesh2.
 */
public class VertexAttribute {

	public String alias;
	public int handle;
	public int numberOfComponents;
	public FloatBuffer buffer;
	/**
	 * Only usage is fixed at construction. alias, handle, buffer and numberOfComponents are public
	 * and may be reassigned.
	 */
	private final int usage;

	public VertexAttribute(int usage, int numberOfComponents, String alias) {
		this.usage = usage;
		this.numberOfComponents = numberOfComponents;
		this.alias = alias;
	}

	public int getUsage() {
		return usage;
	}
}
