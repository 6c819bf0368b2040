/*
 * Supplies texture thumbnails to a grid, one cell per drawable id in thumbs.
 */
package com.garnoro.text.gif.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garnoro.text.gif.R;

/** Grid of texture thumbnails (drawable ids). */
public class TextureAdapter extends BaseAdapter {
	Context context;
	int[] thumbs;

	public TextureAdapter(Context context, int[] thumbs) {
		this.context = context;
		this.thumbs = thumbs;
	}

	public int getCount() {
		return thumbs.length;
	}

	public Object getItem(int position) {
		return thumbs[position];
	}

	public long getItemId(int position) {
		// The position doubles as the id, so click handlers receive the array index.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused as it is, and only its image is replaced.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.item_texture, parent, false);
		((ImageView) convertView.findViewById(R.id.item_texture_img)).setImageResource(thumbs[position]);
		return convertView;
	}
}
