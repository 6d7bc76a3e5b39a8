/*
 * Callback pair AnimationedPhoto fires when a shrink (isRenderRun) or grow (isRenderStop)
 * animation finishes.
 */
package com.bramerel.utils;

public interface AnimCompleteLisner {
	public void isRenderRun();
	public void isRenderStop();
}
