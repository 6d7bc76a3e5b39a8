package com.horizontalscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A horizontally scrolling strip that shows every item of its adapter in one row and reports taps
 * with the item's position.
 */
public class HorizontalGallery extends HorizontalScrollView {

	LinearLayout row;
	OnCustomListener listener;

	public HorizontalGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		row = new LinearLayout(context);
		// A HorizontalScrollView takes one direct child, so every item goes into this row.
		addView(row);
	}

	public void setAdapter(HorizontalGalleryImageAdapter adapter) {
		// Old items are removed first, so a second call replaces the items rather than appending
		// to them.
		row.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each listener keeps its own copy of the index.
			final int position = i;
			// No convertView is passed, so every item is a new view. All items exist at once, with
			// no recycling.
			View item = adapter.getView(i, null, row);
			item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The listener is read at tap time, so one set after setAdapter still receives
					// taps.
					if (listener != null) {
						listener.onItemClick(v, position);
					}
				}
			});
			row.addView(item);
		}
	}

	public void setCustomClickListner(OnCustomListener listener) {
		this.listener = listener;
	}
}
