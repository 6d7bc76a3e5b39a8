package com.utils;

import android.content.Context;
import android.view.View;

/**
 * Window sizes and view placement in pixels. setContext must run first; CameraActivity does it in
 * create().
 */
public class LayoutUtils {

	/**
	 * The width, in pixels, that the proportional sizes passed to getPropWidth were designed for.
	 */
	static final float DESIGN_WIDTH = 480.0f;

	/**
	 * This is static, so it holds whatever Context was set last, beyond the life of any one
	 * activity.
	 */
	static Context context;

	public static void setContext(Context ctx) {
		context = ctx;
	}

	public static int getWindowWidth() {
		// The metrics are read on each call, so the value follows a change of configuration.
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getWindowHeight() {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * Scales a width from the design width to this window; 240 on a 960 px window gives 480.
	 */
	public static float getPropWidth(float width) {
		return width * getWindowWidth() / DESIGN_WIDTH;
	}

	/**
	 * Places the view with its top-left corner at x, y pixels within its parent.
	 */
	public static void setXY(View view, float x, float y) {
		// setX and setY work through translation relative to the laid-out position, so the layout
		// params stay as they are.
		view.setX(x);
		view.setY(y);
	}
}
