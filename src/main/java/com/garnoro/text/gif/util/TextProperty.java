package com.garnoro.text.gif.util;

public class TextProperty {

	public int bg_color;
	public int stroke_width;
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
		this.bg_color = 0xFFCCCCCC;
		this.stroke_width = 0;
		this.stroke_color = 0xFFFF0000;
		this.font_type = "ANTSYPAN_0.TTF";
		this.font_size = 46;
		this.text = "TEXT GIF";
		this.texture_pos = "01";
		this.color_stripe1 = 0xFF000000;
		this.color_stripe2 = 0xFFFFFFFF;

		this.text = text;
		this.font_type = font_type;
		this.texture_pos = texture_pos;
		this.font_size = font_size;
		this.stroke_color = stroke_color;
		this.bg_color = bg_color;
	}
}
