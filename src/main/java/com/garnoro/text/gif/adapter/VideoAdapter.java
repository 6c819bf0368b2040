/*
 * Adapts a list of saved GIF entries to a grid, loading each entry's file with Glide and labelling
 * the cell with the entry's name.
 */
package com.garnoro.text.gif.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garnoro.text.gif.R;

import java.util.ArrayList;

/** Grid of saved GIFs: each cell shows the GIF and its date label. */
public class VideoAdapter extends BaseAdapter {
	Context context;
	ArrayList<VideolistItems> data;

	public VideoAdapter(Context context, ArrayList<VideolistItems> data) {
		this.context = context;
		this.data = data;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.item_gif, parent, false);
		// Glide loads asynchronously and binds the request to the ImageView, so the load for a
		// reused cell replaces the load the cell had before.
		Glide.with(context).load(data.get(position).getImagepath())
				.into((ImageView) convertView.findViewById(R.id.item_gif_img));
		((TextView) convertView.findViewById(R.id.item_gif_date)).setText(data.get(position).getName());
		return convertView;
	}
}
