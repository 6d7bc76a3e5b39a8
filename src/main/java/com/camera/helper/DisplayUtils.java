/*
 * Returns the current display height and width in pixels, read from the context's resource display
 * metrics.
 */
package com.camera.helper;

import android.content.Context;

public class DisplayUtils {

    public static int displayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int displayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

}
