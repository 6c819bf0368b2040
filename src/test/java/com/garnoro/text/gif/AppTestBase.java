/*
 * Sets up each app test the way the start does. One list server runs per test class, on the port
 * given by the list.server property. Before each test, external storage is mounted, the static
 * text settings go back to fixed defaults, and HomePage is launched through a Shell, with its
 * report kept in home. Subclasses drive the screens with run and inspect them with shown, count,
 * saved and gif.
 */
package com.garnoro.text.gif;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.garnoro.text.gif.start.Shell;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import listserver.ListServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** Runs the app as the start does: the list stand-in, a device with storage, HomePage first. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	static ListServer server;
	Shell shell = new Shell(null);
	String home;

	@BeforeClass
	public static void startServer() throws Exception {
		// Only the URL's port is used; its host part plays no role.
		server = ListServer.start(new URL(System.getProperty("list.server", "http://localhost:8642")).getPort());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void device() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The text settings live as long as the process: each test starts from the defaults.
		AppConstant.mText = "TEXT GIF";
		AppConstant.mfont_type = "ANTSYPAN_0.TTF";
		AppConstant.mfont_size = 46;
		AppConstant.mtexture_pos = "01";
		AppConstant.mstroke_color = Color.RED;
		AppConstant.mbg_color = Color.LTGRAY;
		// finalbitmap is static too, so photos added by an earlier test would otherwise raise the
		// sizes PhotoTextTest checks.
		AppConstant.finalbitmap.clear();
		home = shell.launch(HomePage.class);
	}

	/**
	 * Runs the commands in order and returns only the last one's report. Earlier reports are
	 * dropped, and passing no commands gives an empty string.
	 */
	String run(String... commands) throws Exception {
		String report = "";
		for (String command : commands) {
			report = shell.run(command);
		}
		return report;
	}

	Bitmap shown(String id) {
		return ((BitmapDrawable) ((ImageView) shell.find(id)).getDrawable()).getBitmap();
	}

	/**
	 * Counts exact ARGB matches only, so a pixel one shade off is not counted. A 480 by 480 bitmap
	 * takes 230400 reads.
	 */
	static int count(Bitmap b, int color) {
		int n = 0;
		for (int x = 0; x < b.getWidth(); x++) {
			for (int y = 0; y < b.getHeight(); y++) {
				n += b.getPixel(x, y) == color ? 1 : 0;
			}
		}
		return n;
	}

	/**
	 * listFiles gives null when the folder under external storage does not exist yet, so before
	 * the first save this returns an empty array.
	 */
	File[] saved() {
		File[] files = new File(Environment.getExternalStorageDirectory(), shell.top().getString(R.string.account_name)
				+ "/" + shell.top().getString(R.string.folder_name)).listFiles();
		return files == null ? new File[0] : files;
	}

	/** Checks a GIF: its size, frame count and delay. */
	static GifDecoder gif(File file, int frames, int delayMs) throws Exception {
		// Each frame is decoded into a newly created bitmap, and release keeps nothing.
		GifDecoder decoder = new GifDecoder(new GifDecoder.BitmapProvider() {
			public Bitmap obtain(int width, int height, Bitmap.Config config) {
				return Bitmap.createBitmap(width, height, config);
			}

			public void release(Bitmap bitmap) {
			}
		});
		assertEquals(GifDecoder.STATUS_OK, decoder.read(Files.readAllBytes(file.toPath())));
		assertEquals(480, decoder.getWidth());
		assertEquals(480, decoder.getHeight());
		assertEquals(frames, decoder.getFrameCount());
		// Only the first frame's delay is checked.
		assertEquals(delayMs, decoder.getDelay(0));
		return decoder;
	}
}
