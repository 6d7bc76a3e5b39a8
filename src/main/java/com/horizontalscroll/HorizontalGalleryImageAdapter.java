/*
 * Supplies HorizontalGallery with a new vertical image-and-label view for each position;
 * convertView is never reused, so every getView call builds fresh views. The count comes from
 * drawableIds, while labels and getItem read filterList, so filterList needs at least as many
 * entries as drawableIds.
 */
package com.horizontalscroll;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One item per thumbnail: the drawable with its filter's name below it, the ".glsl" dropped. The
 * item at selected (none when -1) is highlighted.
 */
public class HorizontalGalleryImageAdapter extends BaseAdapter {

	Context context;
	int[] drawableIds;
	ArrayList<String> filterList;
	int selected;

	public HorizontalGalleryImageAdapter(Context context, int[] drawableIds,
			ArrayList<String> filterList, int selected) {
		this.context = context;
		this.drawableIds = drawableIds;
		this.filterList = filterList;
		this.selected = selected;
	}

	@Override
	public int getCount() {
		return drawableIds.length;
	}

	@Override
	public Object getItem(int position) {
		return filterList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout item = new LinearLayout(context);
		item.setOrientation(LinearLayout.VERTICAL);
		item.setGravity(Gravity.CENTER);
		item.setPadding(8, 8, 8, 8);
		// Only the selected position gets a background colour; the others keep the layout's
		// default.
		if (position == selected) {
			item.setBackgroundColor(Color.DKGRAY);
		}

		ImageView img = new ImageView(context);
		img.setImageResource(drawableIds[position]);
		item.addView(img);

		TextView name = new TextView(context);
		// replace drops every occurrence of the suffix, so "Normal.glsl" is shown as "Normal".
		name.setText(filterList.get(position).replace(".glsl", ""));
		name.setTextColor(Color.WHITE);
		item.addView(name);
		return item;
	}
}
