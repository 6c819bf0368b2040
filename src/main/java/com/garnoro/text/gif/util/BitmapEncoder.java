/*
 * Renders a text string into square 480-pixel ARGB bitmaps and rescales bitmaps. The glitter and
 * stripe methods first draw the text centered in opaque black through a StaticLayout. They then
 * read the pixels back and swap each exactly-black pixel for a pattern color, giving every other
 * pixel the background color. After that they can draw a one-pixel outline over the result. The
 * transparent method instead paints the background, then the text at a chosen alpha. Fonts,
 * textures and stripe masks are loaded by asset paths built from TextProperty fields, through
 * getAssetBitmap.
 */
package com.garnoro.text.gif.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.io.IOException;
import java.io.InputStream;

public class BitmapEncoder {

	/**
	 * Side length of the square canvas and the wrap width for the layouts; vertical centering is
	 * measured against it.
	 */
	private static final int sizeDefault = 480;

	/**
	 * Returns null when the asset cannot be opened, and the stream is closed by try-with-resources
	 * either way, so callers must expect null.
	 */
	public static Bitmap getAssetBitmap(Context context, String imgPath) {
		Bitmap bm = null;

		try (InputStream in = context.getResources().getAssets().open(imgPath)) {

			bm =  BitmapFactory.decodeStream(in);

		} catch (IOException e) {
			e.printStackTrace();
		}
		return bm;
	}

	//create text bitmap with texture
	public static Bitmap createGlitterText(Context context, TextProperty textProperty,
										   String index_texture) {
		Bitmap bm_glitter;
		Bitmap bitmap;
		try {
			bm_glitter = Bitmap.createBitmap(sizeDefault, sizeDefault, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bm_glitter);

			Paint paint = new Paint();
			Typeface tf = Typeface.createFromAsset(context.getAssets(), "font/" + textProperty.font_type );
			paint.setTypeface(tf);
			paint.setColor(Color.BLACK);

			TextPaint tp = new TextPaint(paint);

			tp.setTextSize(textProperty.font_size);
			StaticLayout sl = new StaticLayout(textProperty.text, tp, sizeDefault,
					Alignment.ALIGN_CENTER, 1, 0, false);

			// The integer division happens before the float conversion, so a 101-pixel-high layout
			// gives (480-101)/2 = 189, dropping the odd pixel.
			float yCenter = (sizeDefault - sl.getHeight()) / 2;

			canvas.translate(0, yCenter);
			sl.draw(canvas);

			// A missing texture yields null here, and the getWidth call below then throws, which
			// the outer catch turns into a null result.
			Bitmap bm_texture = getAssetBitmap(context, "glitter/texture/"
					+ textProperty.texture_pos + "/" + index_texture + ".png");

			int w = bm_texture.getWidth();
			int h = bm_texture.getHeight();

			int[] pix_texture = new int[w * h];
			bm_texture.getPixels(pix_texture, 0, w, 0, 0, w, h);

			int[] pix_glitter = new int[sizeDefault * sizeDefault];
			bm_glitter.getPixels(pix_glitter, 0, sizeDefault, 0, 0, sizeDefault, sizeDefault);

			int[] pix_glitter_text = new int[w * h];
			for (int i = 0; i < pix_glitter_text.length; i++) {
				// Only pixels that are exactly opaque black take the texture color; transparent
				// and partly covered pixels become bg_color.
				if (pix_glitter[i] == Color.BLACK) {
					pix_glitter_text[i] = pix_texture[i];
				} else {
					pix_glitter_text[i] = textProperty.bg_color;
				}
			}

			bitmap = Bitmap.createBitmap(sizeDefault, sizeDefault, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pix_glitter_text, 0, w, 0, 0, w, h);

			// Zero is Color.TRANSPARENT, so a transparent stroke color skips the outline pass
			// entirely.
			if (textProperty.stroke_color != 0) {
				Canvas canvas1 = new Canvas(bitmap); 
				Paint paint2 = new Paint();
				paint2.setColor(textProperty.stroke_color);
				paint2.setAntiAlias(true);
				paint2.setStrokeWidth(1);
				paint2.setTypeface(tf);
				paint2.setStyle(Paint.Style.STROKE);
				TextPaint tp1 = new TextPaint(paint2);
				tp1.setAntiAlias(true);
				tp1.setTextSize(textProperty.font_size);
				StaticLayout sl_paint = new StaticLayout(textProperty.text, tp1, w,
						Alignment.ALIGN_CENTER, 1, 0, false);
				// Reusing yCenter keeps the outline aligned with the textured glyphs drawn
				// earlier.
				canvas1.translate(0, yCenter);
				sl_paint.draw(canvas1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return bitmap;
	}

	public static Bitmap createStripeText(Context context, TextProperty textProperty,
										  String index_stripe) {
		// Nothing in this method catches exceptions, so a missing stripe asset or font surfaces as
		// an exception rather than a null return.
		Bitmap bm_stripe = getAssetBitmap(context, "stripe/" + index_stripe + ".png");
		int w = bm_stripe.getWidth();
		int h = bm_stripe.getHeight();

		int[] pix_stripe = new int[w * h];
		bm_stripe.getPixels(pix_stripe, 0, w, 0, 0, w, h);

		int[] pix_stripe_color = new int[w * h];
		for (int i = 0; i < pix_stripe_color.length; i++) {
			// A fully transparent mask pixel (value 0) selects color_stripe2 and any other pixel
			// selects color_stripe1, turning the stripe image into a two-color pattern.
			if (pix_stripe[i] == 0) {
				pix_stripe_color[i] = textProperty.color_stripe2;
			} else {
				pix_stripe_color[i] = textProperty.color_stripe1;
			}
		}



		// Create base bitmap
		Bitmap bm_base = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bm_base);
		Typeface tf = Typeface.createFromAsset(context.getAssets(), "font/" + textProperty.font_type);

		Paint paint = new Paint();
		paint.setTypeface(tf);
		paint.setColor(Color.BLACK);

		TextPaint tp = new TextPaint(paint);
		tp.setAntiAlias(true);
		tp.setTextSize(textProperty.font_size);
		StaticLayout sl = new StaticLayout(textProperty.text, tp, sizeDefault,
				Alignment.ALIGN_CENTER, 1, 0, false);

		float yCenter = (sizeDefault - sl.getHeight()) / 2;
		canvas.translate(0, yCenter);

		sl.draw(canvas);

		int[] pix_base = new int[w * h];
		bm_base.getPixels(pix_base, 0, w, 0, 0, w, h);

		int[] pix_stripe_text = new int[w * h];
		for (int i = 0; i < pix_base.length; i++) {
			// Anti-aliasing is on, so glyph edge pixels are partly transparent black and fail this
			// exact match, becoming bg_color; the outline drawn next covers those edges.
			if (pix_base[i] == Color.BLACK) {
				pix_stripe_text[i] = pix_stripe_color[i];
			} else {
				pix_stripe_text[i] = textProperty.bg_color;
			}
		}

		Bitmap bm_stripe_text = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bm_stripe_text.setPixels(pix_stripe_text, 0, w, 0, 0, w, h);

		// Unlike the glitter path, the outline is always drawn here, in color_stripe1.
		Canvas canvas1 = new Canvas(bm_stripe_text);
		Paint p = new Paint();
		p.setColor(textProperty.color_stripe1);
        p.setAntiAlias(true);
		p.setStrokeWidth(1);
		p.setTypeface(tf);
		p.setStyle(Paint.Style.STROKE);
		TextPaint tp1 = new TextPaint(p);
		tp1.setAntiAlias(true);
		tp1.setTextSize(textProperty.font_size);
		StaticLayout sl_paint = new StaticLayout(textProperty.text, tp1, w,
				Alignment.ALIGN_CENTER, 1, 0, false);
		canvas1.translate(0, yCenter);
		sl_paint.draw(canvas1);

		return bm_stripe_text;
	}

	public static Bitmap createTransparentText(Context context, TextProperty textProperty,
											   int percent) {
		Bitmap bitmap;
		try {
			bitmap = Bitmap.createBitmap(sizeDefault, sizeDefault, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);

			Paint p_background = new Paint();
			p_background.setColor(textProperty.bg_color);
			// The whole canvas is filled with bg_color first, so the translucent text blends over
			// that color rather than over transparency.
			canvas.drawPaint(p_background);

			Typeface tf = Typeface.createFromAsset(context.getAssets(), "font/" + textProperty.font_type);
			Paint paint = new Paint();
			paint.setTypeface(tf);

			TextPaint tp = new TextPaint(paint);
			tp.setAntiAlias(true);
			tp.setTextSize(textProperty.font_size);
			tp.setColor(textProperty.stroke_color);
			// setAlpha after setColor replaces the color's own alpha; integer math maps 50 percent
			// to 127 and 100 percent to 255.
			tp.setAlpha(255 * percent / 100);

			StaticLayout sl = new StaticLayout(textProperty.text, tp, sizeDefault,
					Alignment.ALIGN_CENTER, 1, 0, false);
			canvas.translate(0, (sizeDefault - sl.getHeight()) / 2);
			sl.draw(canvas);

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return bitmap;
	}

	/**
	 * Each axis is scaled by its own factor, so aspect ratio is not kept; 480 wide to 240 wide
	 * gives 0.5. Filtering is off, so pixels are sampled without smoothing.
	 */
	public static Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
		final int width = bm.getWidth();
		final int height = bm.getHeight();
		final float scaleWidth = ((float) newWidth) / width;
		final float scaleHeight = ((float) newHeight) / height;
		final Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
	}
}
