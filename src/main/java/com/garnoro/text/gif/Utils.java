package com.garnoro.text.gif;

import android.graphics.Bitmap;

/**
 * Effect screen state: the index of the chosen filter in EffectActivity's list and the bitmaps
 * it made from the photo.
 */
public class Utils {

	public static int filterIndex;
	public static Bitmap tempbitmap, rotbitmap;
}
