package com.utils;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.flip.anim.DisplayNextView;
import com.flip.anim.Flip3dAnimation;
import com.calbetia.multishot.camera.MainActivity;

public class Animate {

	/**
	 * To give small to large animation to any view.
	 * 
	 * 
	 * @param mainActivity
	 *            activity whose layout click flag is reset when the animation ends.
	 * @param view
	 *            {{@link View}} to apply animation on it.
	 * @param animationSpeed
	 *            to set the speed of animation
	 */
	public static void scaleAnimationVisible(final MainActivity mainActivity, View view,int animationSpeed) {
		ScaleAnimation viewScaleIn = new ScaleAnimation(0.2f,
				1.0f, 0.2f, 1.0f, Animation.RELATIVE_TO_SELF,
				1.0f, Animation.RELATIVE_TO_SELF, 1.0f);
		viewScaleIn.setDuration(animationSpeed);
		view.startAnimation(viewScaleIn);
		view.setVisibility(View.VISIBLE);
		viewScaleIn.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mainActivity.isLayoutClick = false;
			}
		});
	}



	/**
	 * To give large to small animation to any view
	 * 
	 * @param mainActivity
	 *            activity whose layout click flag is reset when the animation ends.
	 * @param view
	 *            {{@link View}} to apply animation on it.
	 * @param animationSpeed
	 *            to set the speed of animation
	 */
	public static void scaleAnimationHide(final MainActivity mainActivity, View view,int animationSpeed) {
		ScaleAnimation viewScaleIn = new ScaleAnimation(1.0f,
				0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF,
				1.0f, Animation.RELATIVE_TO_SELF, 1.0f);
		viewScaleIn.setDuration(animationSpeed);
		view.startAnimation(viewScaleIn);
		view.setVisibility(View.GONE);
		viewScaleIn.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mainActivity.isLayoutClick = false;
			}
		});
	}

	/**
	 * Slides the view vertically from yValue to actualPosition, measured relative to where it is
	 * laid out. Because of setFillAfter, the view stays at the end offset after the animation
	 * finishes.
	 */
	public static void slideAnimationPositionToOwnPosition(View median, int speed, int yValue,int actualPosition) {	
		
		Animation move = new TranslateAnimation(0, 0, yValue, actualPosition);
		move.setFillAfter(true);
		move.setDuration(speed);
		median.startAnimation(move);
		median.setVisibility(View.VISIBLE);
	}	

	
	/*
	 * To give flip animation to any view
	 * 
	 * @param fromDegree 
	 * 				from which Degree the view to be rotated
	 *          				
	 * @param toDegree 
	 * 				to which Degree the view to be rotated
	 * 
	 * @param view1 
	 * 				first View of animation
	 *          
	 * @param view2 
	 * 				second View of animation
	 *          
	 * @param flipView
	 * 					to set position of which one is flipped
	 */
	public static void applyRotation(float fromDegree, float toDegree,ImageView view1, ImageView view2,boolean flipView) {
		// Find the center of image
		final float centerX = view1.getWidth() / 2.0f;
		final float centerY = view1.getHeight() / 2.0f;
		Flip3dAnimation rotation = new Flip3dAnimation(fromDegree, toDegree,centerX, centerY);
		rotation.setDuration(400);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new DisplayNextView(flipView, view1, view2));
		if (flipView) {
			view1.startAnimation(rotation);
		} else {
			view2.startAnimation(rotation);
		}
	}
}
