/*
 * Slides app panels on and off screen with TranslateAnimation, and chains each exit animation to
 * an entry animation through an end listener. One pair moves the camera layout down out of view
 * and then slides the grid or filter panel in from the right. The other pair slides a panel out to
 * the right and then brings the camera layout back up from the bottom. Both exit paths clear
 * MainActivity's isLayoutClick when they finish. Offsets are RELATIVE_TO_SELF, so 1f means one
 * full width or height of the animated view.
 */
package com.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.calbetia.multishot.camera.MainActivity;
import com.calbetia.multishot.camera.R;

public class LayoutAnim 
{
	//Image Click To Close Grid/Filter Layout
	public static void slideAnimationPositionToBottom(final MainActivity activity,final View view,final int duration,final View clickView)  {
		// Y moves from 0 to 1 of the view's own height, so the view slides down by exactly its
		// height.
		Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1f); 
		anim.setDuration(duration); view.startAnimation(anim);
		// GONE is set as soon as the animation starts, so the view ends hidden whatever the
		// listener does.
		view.setVisibility(View.GONE);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {
				activity.isLayoutClick =false;
				// Compares by identity: only the camera layout button leads to the grid, and any
				// other clicked view leads to the filter panel.
				if (clickView==activity.findViewById(R.id.camera_layout_btn)) {
					slideAnimationRightToPosition(activity.gridLayout,duration);
				}else{
					// filterLayout is made visible before filterGallery slides in.
					activity.filterLayout.setVisibility(View.VISIBLE);
					slideAnimationRightToPosition(activity.filterGallery,duration);
				}
			}
		});
	}

	/**
	 * X runs from one full width to the right back to 0, so the view slides in from the right
	 * edge.
	 */
	public static void slideAnimationRightToPosition(final View view,int duration) 
	{
		Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f); 
		anim.setDuration(duration); view.startAnimation(anim);
		view.setVisibility(View.VISIBLE);
	}
	
	public static void slideAnimationPositionToRight(final MainActivity activity,final View view,final int duration) 
	{
		Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0.0f,
				Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f); 
		anim.setDuration(duration); view.startAnimation(anim);
		view.setVisibility(View.GONE);
		
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {
				activity.isLayoutClick =false;
				// Any view other than gridLayout is treated as the filter panel, so its
				// filterLayout container is hidden as well.
				if (view !=activity.gridLayout) {
					activity.filterLayout.setVisibility(View.GONE);
				}
				// The return slide is 100 ms shorter: 400 becomes 300. A duration under 100 would
				// be negative, which Animation.setDuration rejects, so callers must pass at least
				// 100.
				slideAnimationBottomToPosition(activity.cameraLayout,duration-100);
			}
		});
	}
	
	/**
	 * Y runs from one height below back to 0, so the view rises into place.
	 */
	public static void slideAnimationBottomToPosition(final View view,int duration) 
	{
		Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0.0f, Animation.RELATIVE_TO_SELF, 
				0.0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.0f); 
		anim.setDuration(duration); view.startAnimation(anim);			
		view.setVisibility(View.VISIBLE);
	}
}
