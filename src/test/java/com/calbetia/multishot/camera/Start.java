/*
 * Drives the camera activity once and prints its state instead of asserting it. Device starts the
 * activity and feeds it one preview frame. The run then prints which of four panels are visible,
 * the tile, tap-square and margin figures, and the filter labels, and draws the window into a PNG.
 * It fails only if a lookup, a cast or the file write throws.
 */
package com.calbetia.multishot.camera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/**
 * The start: launches MainActivity under Robolectric, plays the device, prints what the screen
 * shows and writes a screenshot to target/start.png. Run with mvn -q test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		MainActivity activity = Device.start(true);
		// These are the same three numbers that yuvToRgbaGivesTheFrameColour converts as Y, U, V
		// and expects to come out red.
		Device.previewFrame(activity, 81, 90, 240);

		int[] panels = {R.id.camera_btn_layout, R.id.grid_btn_layout, R.id.filter_layout, R.id.setting_layout};
		for (int id : panels) {
			System.out.println(activity.getResources().getResourceEntryName(id) + ": "
					+ (activity.findViewById(id).getVisibility() == View.VISIBLE ? "visible" : "hidden"));
		}
		System.out.println("tiles: " + activity.camRender.photoList.size() + ", tap squares: "
				+ activity.clickLayout.getChildCount() + ", margin: " + activity.camRender.getMargin());
		StringBuilder filters = new StringBuilder("filters:");
		ViewGroup row = (ViewGroup) activity.filterGallery.getChildAt(0);
		for (int i = 0; i < row.getChildCount(); i++) {
			// Each filter entry must be a ViewGroup whose second child is its TextView label; with
			// any other layout these casts throw ClassCastException.
			filters.append(' ').append(((TextView) ((ViewGroup) row.getChildAt(i)).getChildAt(1)).getText());
		}
		System.out.println(filters);

		View screen = activity.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		// The relative path resolves against the working directory, and the target folder must
		// already exist or FileOutputStream throws.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/start.png");
	}
}
