package com.flip.anim;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Listener for the first half of an icon flip. At the half-way point, with the icon edge-on, it
 * swaps which face shows and turns that face the rest of the way. image2 lies over image1, so
 * image1 stays visible and keeps taking the clicks.
 */
public class DisplayNextView implements Animation.AnimationListener {

	private boolean isFirstImage;
	ImageView image1;
	ImageView image2;

	public DisplayNextView(boolean isFirstImage, ImageView image1, ImageView image2) {
		this.isFirstImage = isFirstImage;
		this.image1 = image1;
		this.image2 = image2;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The second half is posted to the view's queue, so it starts after this end callback has
		// returned.
		image1.post(new Runnable() {

			@Override
			public void run() {
				// Both faces turn about image1's centre, so they should share image1's size.
				float centerX = image1.getWidth() / 2.0f;
				float centerY = image1.getHeight() / 2.0f;
				Flip3dAnimation rotation;
				if (isFirstImage) {
					image2.setVisibility(View.VISIBLE);
					// The face coming in starts edge-on at -90 degrees and turns to 0. Going back,
					// image1 turns from 90 to 0.
					rotation = new Flip3dAnimation(-90, 0, centerX, centerY);
				} else {
					image2.setVisibility(View.GONE);
					rotation = new Flip3dAnimation(90, 0, centerX, centerY);
				}
				rotation.setDuration(400);
				// This keeps the end pose after the animation ends. At 0 degrees that is the
				// view's normal pose.
				rotation.setFillAfter(true);
				if (isFirstImage) {
					image2.startAnimation(rotation);
				} else {
					image1.startAnimation(rotation);
				}
			}
		});
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
