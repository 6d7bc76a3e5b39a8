package com.utils;

import android.app.Activity;

/**
 * Looks up drawable resource ids by name, using a prefix followed by a number.
 */
public class DrawableList {

	/**
	 * @param activity
	 *            provides reference to a class of application <br>
	 * @param size
	 *            provides an int value to give total number of images
	 *            available in the drawable<br>
	 * @param imgName
	 *            provides the image name prefix used in the drawable<br>
	 * @param isZeroStartedFolder
	 *            whether image numbering starts at 0 instead of 1<br>
	 * 
	 * @return resource ids of the images
	 */

	public static int[] getImgListFromDrawble(Activity activity, int size,
			String imgName, boolean isZeroStartedFolder) {
		// With isZeroStartedFolder false the names run prefix1 to prefix-size; otherwise prefix0
		// to prefix(size-1). A name that does not exist gives an id of 0 from getIdentifier.
		int mList[] = new int[size];
		for (int k = 0; k < mList.length; k++) {
			String imgInFolder = imgName
					+ (isZeroStartedFolder == false ? k + 1 : k);
			mList[k] = activity.getResources().getIdentifier(imgInFolder,
					"drawable", activity.getPackageName());

		}
		return mList;

	}

}
