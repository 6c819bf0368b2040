package com.tordaren.gifencoder;

import android.graphics.Bitmap;

import com.squareup.gifencoder.ImageOptions;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Writes an animated GIF that loops forever. The encoding is done by com.squareup.gifencoder,
 * which is made at the first frame, with that frame's size as the screen size.
 */
public class GifEncoder {

	private OutputStream out;
	private com.squareup.gifencoder.GifEncoder encoder;
	private int delay;

	public void start(OutputStream os) {
		out = os;
	}

	/** Delay of the frames added after this call, in milliseconds. */
	public void setDelay(int ms) {
		delay = ms;
	}

	public void addFrame(Bitmap bitmap) throws IOException {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		if (encoder == null) {
			encoder = new com.squareup.gifencoder.GifEncoder(out, w, h, 0);
		}
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		encoder.addImage(pixels, w, new ImageOptions().setDelay(delay, TimeUnit.MILLISECONDS));
	}

	public void finish() throws IOException {
		if (encoder != null) {
			encoder.finishEncoding();
		}
	}
}
