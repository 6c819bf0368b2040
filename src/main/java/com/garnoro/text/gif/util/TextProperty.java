/*
 * Holds the public, mutable render settings that BitmapEncoder reads: text, font asset name,
 * texture folder, size and colors.
 */
package com.garnoro.text.gif.util;

import android.graphics.Color;

public class TextProperty {

	public int bg_color;
	public int stroke_width;
	/**
	 * Zero skips the glitter outline; the transparent renderer uses this as the text color.
	 */
	public int stroke_color;
	public String font_type;
	public int font_size;
	public String text;
	public String texture_pos;
	public int color_stripe1;
	public int color_stripe2;

	//     *********** CONSTRUCTOR ***********
	public TextProperty(String text, String font_type, String
			texture_pos, int font_size, int stroke_color, int bg_color) {
		// The stripe colors default to black and white; callers may overwrite them before
		// rendering.
		this.stroke_width = 0;
		this.color_stripe1 = Color.BLACK;
		this.color_stripe2 = Color.WHITE;

		this.text = text;
		this.font_type = font_type;
		this.texture_pos = texture_pos;
		this.font_size = font_size;
		this.stroke_color = stroke_color;
		this.bg_color = bg_color;
	}
}
