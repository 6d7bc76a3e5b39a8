/*
 * Orders strings alphabetically, ignoring letter case.
 */
package com.camera.helper;

import java.util.Comparator;

public class CustomComparator implements Comparator<String> {
	@Override
	public int compare(String o1, String o2) {
		return o1.compareToIgnoreCase(o2);
	}
}
