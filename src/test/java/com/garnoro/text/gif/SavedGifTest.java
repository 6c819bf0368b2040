/*
 * Saves a GIF with the default settings and follows it through the app. FinalPage shows and shares
 * it, and My Work and the folder screen list saved GIFs by their millisecond names. Storage falls
 * back to the app's own folder when unmounted, and the viewer shares and deletes.
 */
package com.garnoro.text.gif;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver.DeleteStatement;
import org.robolectric.shadows.ShadowEnvironment;

public class SavedGifTest extends AppTestBase {

	/**
	 * Runs the whole glitter save from the current screen and returns the file it wrote.
	 */
	File save() throws Exception {
		run("tap bt_make_gif", "tap bt_save", "tap btyes");
		return new File(Glitter_text_Activity.savedPath);
	}

	@Test
	public void finalPageShowsSharesAndLeadsOn() throws Exception {
		File gif = save();
		assertNotNull(((ImageView) shell.find("gif1")).getDrawable());
		run("tap bt_share");
		// The sent intent wraps the real share intent as its EXTRA_INTENT extra.
		Intent share = shell.sent.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The GIF goes out as a file URI of its own path.
		assertEquals(Uri.parse("file:" + gif), share.getParcelableExtra(Intent.EXTRA_STREAM));
		run("tap bt_folder");
		assertEquals(FolderActivity.class, shell.top().getClass());
		run("back");
		save();
		// After a second save, bt_home leads back to HomePage.
		run("tap bt_home");
		assertEquals(HomePage.class, shell.top().getClass());
	}

	@Test
	public void myWorkListsEachGifWithItsDateAndOpensIt() throws Exception {
		File gif = save();
		run("tap bt_home");
		String grid = run("tap bt_mywork");
		long millis = Long.parseLong(gif.getName().replace(".gif", ""));
		// The grid shows the date read from the file name, formatted with this pattern in the
		// default locale and time zone.
		assertTrue(grid.contains(new SimpleDateFormat("MMM dd hh:mm aaa").format(new Date(millis))));
		run("item GIFlist 0");
		assertEquals(ViewGIFActivity.class, shell.top().getClass());
		assertEquals(gif.getPath(), ((ViewGIFActivity) shell.top()).path);
	}

	@Test
	public void filesNotNamedByTheirMillisAreLeftOut() throws Exception {
		File gif = save();
		new File(gif.getParentFile(), "notes.txt").createNewFile();
		new File(gif.getParentFile(), ".nomedia").createNewFile();
		// The name decides, not the content. Only the saved GIF and the empty file named by digits
		// count, and notes.txt and .nomedia are left out.
		new File(gif.getParentFile(), "1700000000000.gif").createNewFile();
		run("tap bt_folder");
		assertEquals(2, ((GridView) shell.find("GIFlist")).getAdapter().getCount());
	}

	@Test
	public void withoutExternalStorageGifsAreKeptInTheAppsOwnFolder() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		File gif = save();
		File folder = new File(shell.top().getDir(shell.top().getString(R.string.account_name), Context.MODE_PRIVATE),
				shell.top().getString(R.string.folder_name));
		// The folder is folder_name inside the private account_name directory that getDir gives.
		assertEquals(folder, gif.getParentFile());
		// Three frames at 500 ms, the delay used when no time is set.
		gif(gif, 3, 500);
		run("tap bt_folder");
		assertEquals(1, ((GridView) shell.find("GIFlist")).getAdapter().getCount());
	}

	@Test
	public void viewerSharesAndDeletesOnlyOnYes() throws Exception {
		File gif = save();
		run("tap bt_folder", "item GIFlist 0", "tap bt_share");
		// The viewer's share goes through a chooser.
		assertEquals(Intent.ACTION_CHOOSER, shell.sent.get(0).getAction());
		run("tap bt_delete", "tap btno");
		assertTrue(gif.exists());
		String deleted = run("tap bt_delete", "tap btyes");
		assertFalse(gif.exists());
		// Yes also records a delete on the external images table, with the file's path as its only
		// selection argument.
		List<DeleteStatement> rows = Shadows.shadowOf(shell.top().getContentResolver()).getDeleteStatements();
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, rows.get(rows.size() - 1).getUri());
		assertArrayEquals(new String[] {gif.getPath()}, rows.get(rows.size() - 1).getSelectionArgs());
		assertTrue(deleted.contains("toast: Video Deleted Successfully"));
		assertEquals(FolderActivity.class, shell.top().getClass());
		// The folder screen is back on top, with nothing left to list.
		assertEquals(0, ((GridView) shell.find("GIFlist")).getAdapter().getCount());
	}
}
