/*
 * Supplies a list of font asset file names, inflating or reusing a row and loading the font for
 * each bound row.
 */
package com.garnoro.text.gif.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garnoro.text.gif.R;

/** List of fonts (asset files under font/): each row shows the font's name drawn in that font. */
public class TypefaceAdapter extends BaseAdapter {
	Context context;
	String[] fonts;

	public TypefaceAdapter(Context context, String[] fonts) {
		this.context = context;
		this.fonts = fonts;
	}

	public int getCount() {
		return fonts.length;
	}

	public Object getItem(int position) {
		return fonts[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.item_font, parent, false);
		TextView name = (TextView) convertView.findViewById(R.id.item_font_name);
		String font = fonts[position];
		// The extension is dropped for display: "Lobster.ttf" shows as "Lobster". A name with no
		// dot gives lastIndexOf -1, and substring then throws.
		name.setText(font.substring(0, font.lastIndexOf('.')));
		// The font is loaded from assets again every time a row is bound, including when a
		// recycled row is reused.
		name.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/" + font));
		return convertView;
	}
}
