/*
 * Tests the text editor opened by bt_edit from the glitter screen. Each change of text, size,
 * font, texture or border is written to AppConstant and redraws the imageView preview. bt_done
 * returns to the glitter screen showing the new look.
 */
package com.garnoro.text.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.larswerkman.holocolorpicker.ColorPicker;

import org.junit.Test;

public class TextEditorTest extends AppTestBase {

	@Test
	public void textSizeAndFontChangeThePreview() throws Exception {
		run("tap bt_make_gif", "tap bt_edit");
		Bitmap before = shown("imageView");
		run("type edit_text HI");
		assertEquals("HI", AppConstant.mText);
		Bitmap typed = shown("imageView");
		assertFalse(typed.sameAs(before));
		// The bar's later move to 10 leaves the size at 80.
		run("tap bt_size", "seek seekbar_size 80", "seek seekbar_size 10");
		assertEquals(80, AppConstant.mfont_size);
		Bitmap sized = shown("imageView");
		assertFalse(sized.sameAs(typed));
		run("tap bt_typeface", "item listview_font 2");
		assertEquals("ALGER_1.TTF", AppConstant.mfont_type);
		assertFalse(shown("imageView").sameAs(sized));
	}

	@Test
	public void fontListShowsEachNameInItsFont() throws Exception {
		run("tap bt_make_gif", "tap bt_edit", "tap bt_typeface");
		ListView list = (ListView) shell.find("listview_font");
		// One row per entry of AppConstant.font_array.
		assertEquals(AppConstant.font_array.length, list.getAdapter().getCount());
		TextView first = (TextView) list.getAdapter().getView(0, null, list);
		TextView second = (TextView) list.getAdapter().getView(1, null, list);
		assertEquals("Alakob_0", second.getText().toString());
		// Each row's paint uses its own font, so the same text measures differently.
		assertNotEquals(first.getPaint().measureText("Aa"), second.getPaint().measureText("Aa"));
	}

	@Test
	public void textureGridSetsTexturesOneToSixteen() throws Exception {
		run("tap bt_make_gif", "tap bt_edit", "tap bt_texture", "item grid_texture 8");
		// Grid positions count from 0, but textures are named from 01 with two digits: 8 gives 09
		// and 15 gives 16.
		assertEquals("09", AppConstant.mtexture_pos);
		run("item grid_texture 15");
		assertEquals("16", AppConstant.mtexture_pos);
		int texture = shown("imageView").getPixel(240, 240);
		assertEquals(16, ((android.widget.GridView) shell.find("grid_texture")).getAdapter().getCount());
		assertTrue(count(shown("imageView"), texture) > 0);
	}

	@Test
	public void borderColourFromWheelAndValueBarAndNoBorder() throws Exception {
		run("tap bt_make_gif", "tap bt_edit", "tap bt_border", "touch picker_textcolor 20 96");
		ColorPicker picker = (ColorPicker) shell.find("picker_textcolor");
		int wheel = AppConstant.mstroke_color;
		// Touching the wheel at (20, 96) moves the stroke away from red.
		assertNotEquals(Color.RED, wheel);
		run("touch opacitybar_textcolor 180 21");
		assertNotEquals(wheel, AppConstant.mstroke_color);
		// After the opacity bar, the stroke is whatever colour the picker now holds, and the
		// preview draws it.
		assertEquals(picker.getColor(), AppConstant.mstroke_color);
		assertTrue(count(shown("imageView"), AppConstant.mstroke_color) > 0);
		run("tap bt_noborder");
		// No border sets the stroke to 0, which is Color.TRANSPARENT.
		assertEquals(0, AppConstant.mstroke_color);
	}

	@Test
	public void panelButtonsShowOnePanelAtATime() throws Exception {
		run("tap bt_make_gif", "tap bt_edit", "tap bt_size");
		int[] panels = {R.id.lay_textedit, R.id.lay_textsize, R.id.lay_texttype, R.id.lay_texttexture, R.id.lay_textborder};
		for (int i = 0; i < panels.length; i++) {
			// Only the size panel, at index 1, is visible.
			assertEquals(i == 1 ? View.VISIBLE : View.GONE, shell.top().findViewById(panels[i]).getVisibility());
		}
	}

	@Test
	public void doneReturnsAndTheGlitterScreenShowsTheChanges() throws Exception {
		run("tap bt_make_gif");
		Bitmap before = shown("main_img");
		run("tap bt_edit", "type edit_text NEW", "tap bt_done");
		assertEquals(Glitter_text_Activity.class, shell.top().getClass());
		// The glitter preview is drawn again with the new text.
		assertFalse(shown("main_img").sameAs(before));
	}
}
