/*
 * Extends CheckBox so that, on platform versions before Jelly Bean MR1, the left compound padding
 * also includes the intrinsic width of the check_select drawable. The three constructors pass
 * their arguments straight to CheckBox.
 */
package com.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.calbetia.multishot.camera.R;

public class CheckBoxWithPaddingFix extends CheckBox
{
	public CheckBoxWithPaddingFix(Context context)
	{
		super(context);
	}

	public CheckBoxWithPaddingFix(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public CheckBoxWithPaddingFix(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/** Simply add width of check-box to its suggested left padding */
	@Override
	public int getCompoundPaddingLeft()
	{
		int padding = super.getCompoundPaddingLeft();
		// From Jelly Bean MR1 on, the padding from CheckBox is returned unchanged.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
		{
			@SuppressWarnings("deprecation")
			Drawable btnDrawable = getResources().getDrawable(R.drawable.check_select);
			// A null drawable adds zero. For example, a base padding of 10 with a 32-wide drawable
			// gives 42.
			padding = padding + (btnDrawable != null ? btnDrawable.getIntrinsicWidth() : 0);
		}
		return padding;
	}
}
