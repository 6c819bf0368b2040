/*
 * Drives the glitter screen reached by bt_make_gif, starting from the defaults AppTestBase sets:
 * text TEXT GIF, texture set 01, a red stroke and a light grey background. It checks the preview,
 * the time bar and its delay, the background picker, the looping preview, saving with yes or with
 * no, and BitmapEncoder's transparent text.
 */
package com.garnoro.text.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.garnoro.text.gif.util.BitmapEncoder;
import com.garnoro.text.gif.util.TextProperty;

import java.io.File;

import org.junit.Test;

public class GlitterTextTest extends AppTestBase {

	@Test
	public void previewFillsTheTextWithItsTextureOnTheBackground() throws Exception {
		run("tap bt_make_gif");
		Bitmap preview = shown("main_img");
		// The texture's top-left pixel stands for its colour. More than 500 preview pixels must
		// match it exactly, alongside the light grey corner and some red stroke.
		int texture = BitmapEncoder.getAssetBitmap(shell.top(), "glitter/texture/01/1.png").getPixel(0, 0);
		assertEquals(Color.LTGRAY, preview.getPixel(0, 0));
		assertTrue(count(preview, texture) > 500);
		assertTrue(count(preview, Color.RED) > 0);
	}

	@Test
	public void timeTogglesThePanelAndSetsTheFrameDelay() throws Exception {
		run("tap bt_make_gif", "tap bt_time");
		assertEquals(View.VISIBLE, shell.top().findViewById(R.id.lay_timer).getVisibility());
		assertTrue(run("seek seekbar_time 3").contains("Time : 3s"));
		// A bar value of 0 is not taken: the label keeps 3s, and the delay stays at the 300 ms set
		// by the value 3.
		assertTrue(run("seek seekbar_time 0").contains("Time : 3s"));
		assertEquals(300, ((Glitter_text_Activity) shell.top()).delay_time);
		run("tap bt_time");
		assertEquals(View.GONE, shell.top().findViewById(R.id.lay_timer).getVisibility());
	}

	@Test
	public void backgroundColourFromTheCircleStaysForLaterPreviews() throws Exception {
		run("tap bt_make_gif", "tap bt_bg", "touch color_circle 20 180");
		assertNull(shell.topDialog());
		assertNotEquals(Color.LTGRAY, AppConstant.mbg_color);
		assertEquals(AppConstant.mbg_color, shown("main_img").getPixel(0, 0));
		// The editor round trip redraws the preview, so the colour must come from
		// AppConstant.mbg_color and not from the old view.
		run("tap bt_edit", "tap bt_done");
		assertEquals(AppConstant.mbg_color, shown("main_img").getPixel(0, 0));
	}

	@Test
	public void previewLoopsFramesOneToThreeUntilClosed() throws Exception {
		run("tap bt_make_gif", "tap bt_time", "seek seekbar_time 2", "tap bt_preview");
		AnimationDrawable frames = (AnimationDrawable) shell.find("gifView").getBackground();
		assertEquals(3, frames.getNumberOfFrames());
		// A bar value of 2 gives 200 ms for each of the three frames.
		assertEquals(200, frames.getDuration(2));
		assertTrue(!frames.isOneShot());
		run("tap closePreviewBtn");
		assertNull(shell.topDialog());
	}

	@Test
	public void saveYesWritesAThreeFrameGifAndShowsIt() throws Exception {
		run("tap bt_make_gif", "tap bt_time", "seek seekbar_time 3", "tap bt_save");
		// bt_save alone only asks; nothing is written until btyes.
		assertEquals(0, saved().length);
		run("tap btyes");
		File gif = saved()[0];
		// The name is digits only, and SavedGifTest reads it back as milliseconds.
		assertTrue(gif.getName().matches("\\d+\\.gif"));
		// Three frames at 300 ms each, from the bar value 3.
		GifDecoder frames = gif(gif, 3, 300);
		// The saved frames are the preview's: textures 1 to 3.
		int texture = BitmapEncoder.getAssetBitmap(shell.top(), "glitter/texture/01/1.png").getPixel(0, 0);
		assertTrue(count(frames.getNextFrame(), texture) > 500);
		assertEquals(FinalPage.class, shell.top().getClass());
		assertEquals(gif.getPath(), Glitter_text_Activity.savedPath);
	}

	@Test
	public void transparentTextTakesTheFontByItsFileName() throws Exception {
		TextProperty text = new TextProperty("TEXT GIF", AppConstant.mfont_type, "01", 46, Color.RED, Color.LTGRAY);
		Bitmap bitmap = BitmapEncoder.createTransparentText(shell.top(), text, 50);
		// The corner shows the background colour given in the TextProperty.
		assertEquals(Color.LTGRAY, bitmap.getPixel(0, 0));
	}

	@Test
	public void saveNoWritesNothing() throws Exception {
		run("tap bt_make_gif", "tap bt_save", "tap btno");
		assertEquals(0, saved().length);
		// After btno the glitter screen stays on top.
		assertEquals(Glitter_text_Activity.class, shell.top().getClass());
	}
}
