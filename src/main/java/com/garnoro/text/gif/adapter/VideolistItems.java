package com.garnoro.text.gif.adapter;

/** A saved GIF: its path and its date label. */
public class VideolistItems {
	String imagepath, name;

	public String getImagepath() {
		return imagepath;
	}

	public void setImagepath(String imagepath) {
		this.imagepath = imagepath;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
