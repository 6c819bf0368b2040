package com.garnoro.text.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

public class SavedGifTest extends AppTestBase {

	File save() throws Exception {
		run("tap bt_make_gif", "tap bt_save", "tap btyes");
		return new File(Glitter_text_Activity.savedPath);
	}

	@Test
	public void finalPageShowsSharesAndLeadsOn() throws Exception {
		File gif = save();
		assertNotNull(((ImageView) shell.find("gif1")).getDrawable());
		run("tap bt_share");
		Intent share = shell.sent.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(Uri.parse("file:" + gif), share.getParcelableExtra(Intent.EXTRA_STREAM));
		run("tap bt_folder");
		assertEquals(FolderActivity.class, shell.top().getClass());
		run("back");
		save();
		run("tap bt_home");
		assertEquals(HomePage.class, shell.top().getClass());
	}

	@Test
	public void myWorkListsEachGifWithItsDateAndOpensIt() throws Exception {
		File gif = save();
		run("tap bt_home");
		String grid = run("tap bt_mywork");
		long millis = Long.parseLong(gif.getName().replace(".gif", ""));
		assertTrue(grid.contains(new SimpleDateFormat("MMM dd hh:mm aaa").format(new Date(millis))));
		run("item GIFlist 0");
		assertEquals(ViewGIFActivity.class, shell.top().getClass());
		assertEquals(gif.getPath(), ((ViewGIFActivity) shell.top()).path);
	}

	@Test
	public void aFileNotNamedByItsMillisEndsTheListing() throws Exception {
		File gif = save();
		File other = new File(gif.getParentFile(), "notes.txt");
		other.createNewFile();
		new File(gif.getParentFile(), "1700000000000.gif").createNewFile();
		run("tap bt_folder");
		String[] names = gif.getParentFile().list();
		int shown = Arrays.asList(names).indexOf("notes.txt");
		assertEquals(shown, ((GridView) shell.find("GIFlist")).getAdapter().getCount());
	}

	@Test
	public void viewerSharesAndDeletesOnlyOnYes() throws Exception {
		File gif = save();
		run("tap bt_folder", "item GIFlist 0", "tap bt_share");
		assertEquals(Intent.ACTION_CHOOSER, shell.sent.get(0).getAction());
		run("tap bt_delete", "tap btno");
		assertTrue(gif.exists());
		String deleted = run("tap bt_delete", "tap btyes");
		assertFalse(gif.exists());
		assertTrue(deleted.contains("toast: Video Deleted Successfully"));
		assertEquals(FolderActivity.class, shell.top().getClass());
		assertEquals(0, ((GridView) shell.find("GIFlist")).getAdapter().getCount());
	}
}
