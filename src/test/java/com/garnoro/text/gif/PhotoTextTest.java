/*
 * Tests the photo path. bt_phototext_gif opens the photo screen, bt_addphoto sends a GET_CONTENT
 * intent, and a pick command hands over a PNG file, which leads to EffectActivity. Saving the
 * effect with yes adds the bitmap to AppConstant.finalbitmap and returns to the photo screen.
 * Saving there writes one GIF frame per photo with the text drawn over it. Other tests check the
 * effect strip and that the seventeen filters each give a different result.
 */
package com.garnoro.text.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.garnoro.text.gif.effects.IF1977Filter;
import com.garnoro.text.gif.effects.IFAmaroFilter;
import com.garnoro.text.gif.effects.IFBrannanFilter;
import com.garnoro.text.gif.effects.IFEarlybirdFilter;
import com.garnoro.text.gif.effects.IFHefeFilter;
import com.garnoro.text.gif.effects.IFHudsonFilter;
import com.garnoro.text.gif.effects.IFInkwellFilter;
import com.garnoro.text.gif.effects.IFLomoFilter;
import com.garnoro.text.gif.effects.IFLordKelvinFilter;
import com.garnoro.text.gif.effects.IFNashvilleFilter;
import com.garnoro.text.gif.effects.IFRiseFilter;
import com.garnoro.text.gif.effects.IFSierraFilter;
import com.garnoro.text.gif.effects.IFSutroFilter;
import com.garnoro.text.gif.effects.IFToasterFilter;
import com.garnoro.text.gif.effects.IFValenciaFilter;
import com.garnoro.text.gif.effects.IFWaldenFilter;
import com.garnoro.text.gif.effects.IFXprollFilter;
import com.garnoro.text.gif.util.BitmapEncoder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.junit.Test;

public class PhotoTextTest extends AppTestBase {

	/** A photo: a colour gradient, written where a picker would find it. */
	static Bitmap photo() {
		Bitmap b = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 160; x++) {
			for (int y = 0; y < 120; y++) {
				// Red grows with x, green grows with y, and blue stays at 90. Pixel (159, 119) is
				// 253, 252, 90, since in integer division 159*255/160 is 253 and 119*255/120 is
				// 252.
				b.setPixel(x, y, Color.rgb(x * 255 / 160, y * 255 / 120, 90));
			}
		}
		return b;
	}

	/**
	 * Writes a fresh photo to a temporary PNG and returns the pick command that names that file.
	 */
	String pick() throws Exception {
		File file = File.createTempFile("photo", ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			photo().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return "pick " + file;
	}

	@Test
	public void saveWithNoPhotoSaysSoAndWritesNothing() throws Exception {
		String said = run("tap bt_phototext_gif", "tap bt_save");
		// With no photo added, save only shows a toast and no file appears.
		assertTrue(said.contains("toast: Add a photo first"));
		assertEquals(0, saved().length);
	}

	@Test
	public void photosGoThroughTheEffectScreenAndSaveAsAGifWithTheText() throws Exception {
		run("tap bt_phototext_gif", "tap bt_addphoto");
		assertEquals(Intent.ACTION_GET_CONTENT, shell.sent.get(0).getAction());
		run(pick());
		assertEquals(EffectActivity.class, shell.top().getClass());
		run("tap bt_save_effect", "tap btyes");
		assertEquals(PhotoTextActivity.class, shell.top().getClass());
		// The photo view shows the very bitmap object that was added first.
		assertSame(AppConstant.finalbitmap.get(0), shown("photo_img"));
		run("tap bt_addphoto", pick(), "tap bt_save_effect", "tap btyes");
		assertEquals(2, AppConstant.finalbitmap.size());
		run("tap bt_edit");
		assertEquals(TextEditor.class, shell.top().getClass());
		run("tap bt_done", "tap bt_save");
		assertEquals(FinalPage.class, shell.top().getClass());
		// Two photos give two frames, and with no time set here each frame lasts 500 ms.
		GifDecoder gif = gif(new File(Glitter_text_Activity.savedPath), 2, 500);
		gif.advance();
		Bitmap frame = gif.getNextFrame();
		// The letters keep their texture (frame 0), and the photo shows around them.
		int texture = BitmapEncoder.getAssetBitmap(shell.top(), "glitter/texture/01/0.png").getPixel(0, 0);
		// Counts pixels in the band y 200 to 279 (480 by 80 pixels) whose red, green and blue
		// differences from texture 0 add up to less than 24. The margin allows for the GIF's
		// limited palette.
		int letters = 0;
		for (int x = 0; x < 480; x++) {
			for (int y = 200; y < 280; y++) {
				int c = frame.getPixel(x, y);
				letters += Math.abs(Color.red(c) - Color.red(texture)) + Math.abs(Color.green(c) - Color.green(texture))
						+ Math.abs(Color.blue(c) - Color.blue(texture)) < 24 ? 1 : 0;
			}
		}
		assertTrue(letters > 500);
		// In the photo, green grows downward and red grows to the right. So the low centre pixel
		// must lean green, and the upper right pixel red, each by more than 50.
		int bottom = frame.getPixel(240, 440), top = frame.getPixel(400, 30);
		assertTrue(Color.green(bottom) > Color.red(bottom) + 50 && Color.red(top) > Color.green(top) + 50);
	}

	@Test
	public void effectStripAppliesReplacesRestoresAndHides() throws Exception {
		run("tap bt_phototext_gif", "tap bt_addphoto", pick());
		// effectBit holds the picked photo before any effect, and the screen shows that same
		// object.
		Bitmap original = AppConstant.effectBit;
		assertSame(original, shown("main_img"));
		String strip = run("tap bt_effect");
		for (String name : new String[] {"Original", "1977", "Lord Kelvin", "Xp roll"}) {
			assertTrue(strip.contains(name));
		}
		// Index 0 is Original, so each effect sits one place after its position in
		// everyEffectGivesALookOfItsOwn: 3 is Brannan and 7 is Inkwell.
		run("item llhsList 3");
		Bitmap brannan = shown("main_img");
		run("item llhsList 7");
		Bitmap inkwell = shown("main_img");
		int grey = inkwell.getPixel(100, 60);
		// Inkwell gives grey, so red equals green.
		assertEquals(Color.red(grey), Color.green(grey));
		assertFalse(inkwell.sameAs(brannan));
		GPUImage gpu = new GPUImage(shell.top());
		gpu.setFilter(new IFInkwellFilter(shell.top()));
		gpu.setImage(original);
		// Inkwell applied alone to the original must give the same pixels. So choosing an effect
		// replaces the last one instead of stacking on top of it.
		assertTrue(inkwell.sameAs(gpu.getBitmapWithFilterApplied()));
		run("item llhsList 0");
		// Original shows the untouched photo object again.
		assertSame(original, shown("main_img"));
		run("tap bt_effect");
		assertEquals(View.GONE, shell.top().findViewById(R.id.hsFilterList).getVisibility());
		run("tap bt_save_effect", "tap btno");
		assertEquals(EffectActivity.class, shell.top().getClass());
		// No keeps EffectActivity on top and adds nothing to finalbitmap.
		assertTrue(AppConstant.finalbitmap.isEmpty());
	}

	@Test
	public void everyEffectGivesALookOfItsOwn() throws Exception {
		List<GPUImageFilter> effects = new ArrayList<>();
		android.content.Context c = shell.top();
		effects.add(new IF1977Filter(c));
		effects.add(new IFAmaroFilter(c));
		effects.add(new IFBrannanFilter(c));
		effects.add(new IFEarlybirdFilter(c));
		effects.add(new IFHefeFilter(c));
		effects.add(new IFHudsonFilter(c));
		effects.add(new IFInkwellFilter(c));
		effects.add(new IFLomoFilter(c));
		effects.add(new IFLordKelvinFilter(c));
		effects.add(new IFNashvilleFilter(c));
		effects.add(new IFRiseFilter(c));
		effects.add(new IFSierraFilter(c));
		effects.add(new IFSutroFilter(c));
		effects.add(new IFToasterFilter(c));
		effects.add(new IFValenciaFilter(c));
		effects.add(new IFWaldenFilter(c));
		effects.add(new IFXprollFilter(c));
		final List<Bitmap> looks = new ArrayList<>();
		Bitmap photo = photo();
		// The listener is called once per filter with its result, hence the seventeen looks.
		GPUImage.getBitmapForMultipleFilters(photo, effects, new GPUImage.ResponseListener<Bitmap>() {
			public void response(Bitmap item) {
				looks.add(item);
			}
		});
		assertEquals(17, looks.size());
		for (int i = 0; i < 17; i++) {
			assertFalse(looks.get(i).sameAs(photo));
			// Each look is compared with the photo and with every earlier look, 136 pairs in all
			// for seventeen looks.
			for (int j = 0; j < i; j++) {
				assertFalse(i + " and " + j, looks.get(i).sameAs(looks.get(j)));
			}
		}
	}
}
