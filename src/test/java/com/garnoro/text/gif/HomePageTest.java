/*
 * Checks HomePage as AppTestBase launches it: the buttons in its report, the more apps strip
 * filled from the list server, the store dialog, going offline, rating, the two policy screens and
 * the exit screen. Intents the app sends are read back from shell.sent.
 */
package com.garnoro.text.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.garnoro.text.gif.exit.ExitListActivity;
import com.garnoro.text.gif.exit.HomeStaticLeftClass;
import com.garnoro.text.gif.exit.HomeStaticRightClass;
import com.garnoro.text.gif.exit.PolicyWebActivity;
import com.garnoro.text.gif.exit.PrivacyPolicyActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HomePageTest extends AppTestBase {

	@Test
	public void opensWithItsButtons() throws Exception {
		assertTrue(home.startsWith("== HomePage"));
		for (String button : new String[] {"[Make GIF]", "[Photo Text]", "[My Work]", "[Rate]", "[Policy]"}) {
			assertTrue(home, home.contains(button));
		}
	}

	@Test
	public void moreAppsStripShowsOneAppOfEachListButNeverThisApp() throws Exception {
		HomePage home = (HomePage) shell.top();
		assertEquals(View.VISIBLE, home.rel_home_static_main.getVisibility());
		// Each side holds three apps once the list has been fetched.
		assertEquals(3, home.array_home_static_left.size());
		assertEquals(3, home.array_home_static_right.size());
		boolean shown = false;
		for (HomeStaticLeftClass app : home.array_home_static_left) {
			assertFalse(app.app_pakage_name.equals(home.getPackageName()));
			// shown needs just one left app to match the label on screen, while every app, shown
			// or not, must differ from this package.
			shown |= app.app_name.equals(home.txt_home_static_left.getText().toString());
		}
		for (HomeStaticRightClass app : home.array_home_static_right) {
			assertFalse(app.app_pakage_name.equals(home.getPackageName()));
		}
		assertTrue(shown);
		assertTrue(home.txt_home_static_right.getText().length() > 0);
	}

	@Test
	public void storeDialogYesOpensThatAppsStorePageAndNoOnlyCloses() throws Exception {
		HomePage home = (HomePage) shell.top();
		String dialog = run("tap homestatic_app_layout_2");
		// Layout 2 is the right-hand app, and its name fills the question.
		assertTrue(dialog.contains("Are you sure you want to open " + home.static_right_app_name + " in Play Store?"));
		run("tap dialog_clear_btn_no");
		assertNull(shell.topDialog());
		// No closes the dialog and sends no intent.
		assertTrue(shell.sent.isEmpty());
		run("tap homestatic_app_layout_1", "tap dialog_clear_btn_yes");
		assertNull(shell.topDialog());
		// Layout 1 is the left-hand app; yes sends one market URL built from its package.
		assertEquals("market://details?id=" + home.static_left_app_pakage, shell.sent.get(0).getDataString());
	}

	@Test
	public void offlineNothingIsFetchedAndTheStripStaysHidden() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		// The network goes away after HomePage has loaded. Back and then no on the exit screen
		// bring HomePage back on top, and with no active network its strip is hidden and its left
		// list is empty.
		run("back", "tap exit_btn_no");
		HomePage home = (HomePage) shell.top();
		assertEquals(View.GONE, home.rel_home_static_main.getVisibility());
		assertTrue(home.array_home_static_left.isEmpty());
	}

	@Test
	public void rateOpensThisAppsStorePage() throws Exception {
		run("tap bt_rate");
		// Rate opens the store page for this app's own package.
		assertEquals("market://details?id=com.garnoro.text.gif", shell.sent.get(0).getDataString());
	}

	@Test
	public void policyIconAndFooterShowThePrivacyPolicy() throws Exception {
		String icon = run("tap img_privacy_policy");
		assertEquals(PrivacyPolicyActivity.class, shell.top().getClass());
		assertTrue(icon.contains("Privacy Policy"));
		String footer = run("back", "tap homestatic_lbl_footer");
		assertEquals(PolicyWebActivity.class, shell.top().getClass());
		// The two screens' reports must be identical once each one's activity name is removed.
		assertEquals(icon.replace("PrivacyPolicyActivity", ""), footer.replace("PolicyWebActivity", ""));
	}

	@Test
	public void backAsksToExitYesClosesAndNoReturnsHome() throws Exception {
		run("back");
		assertEquals(ExitListActivity.class, shell.top().getClass());
		run("tap exit_btn_no");
		assertEquals(HomePage.class, shell.top().getClass());
		// Yes ends with exactly this report.
		assertEquals("the app is closed\n", run("back", "tap exit_btn_yes"));
	}
}
