package com.garnoro.text.gif.start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.garnoro.text.gif.HomePage;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Paths;

import listserver.ListServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The start: the "more apps" list stand-in, then HomePage in Robolectric, driven by commands typed
 * on standard input (see README). Run through main, which hands this class to JUnit so that
 * Robolectric sets up Android first.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	public static void main(String[] args) {
		Result result = new JUnitCore().run(Start.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		ListServer server = ListServer.start(new URL(System.getProperty("list.server", "http://localhost:8642")).getPort());
		// The device: its external storage is there, as on a phone, and kept between runs.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowEnvironment.setExternalStorageDirectory(Paths.get(System.getProperty("storage", "target/device")).toAbsolutePath());
		if (Boolean.getBoolean("offline")) {
			ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			shadowOf(cm).setActiveNetworkInfo(null);
		}
		Shell shell = new Shell(new File(System.getProperty("screens", "target/screens")));
		System.out.print(shell.launch(HomePage.class));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; shell.top() != null && (line = in.readLine()) != null; ) {
			if (line.trim().equals("quit")) {
				break;
			}
			try {
				System.out.print(line.trim().isEmpty() ? "" : shell.run(line));
			} catch (RuntimeException e) {
				System.out.println("cannot run \"" + line + "\": " + e);
			}
		}
		server.stop();
	}
}
