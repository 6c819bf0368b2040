/*
 * Drives the app's activities under Robolectric. launch pushes an activity controller, run parses
 * one command and acts on the top dialog or activity, and settle advances the main looper until
 * the app goes quiet. During settling, follow drains the intents the top activity started. App
 * activities are pushed together with their caller and request, while other intents are recorded,
 * and a GET_CONTENT becomes the pending pick that a later "pick" command answers. The four lists
 * stack, callers, requests and the report are shared by every method and must change together.
 */
package com.garnoro.text.gif.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part of the start: plays Android's role for the app's activities in Robolectric.
 * It starts activities, finishes them, hands results back, runs one typed command at a time and
 * reports the top screen's texts, the intents sent outside the app, and a PNG of the screen.
 */
public class Shell {

	/** The running activities, the top one last, with who started each for a result. */
	final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	/**
	 * These lists run parallel to stack, index by index: who started stack[i], and with which
	 * request. A launched activity has null in both.
	 */
	final List<Activity> callers = new ArrayList<>();
	final List<IntentForResult> requests = new ArrayList<>();
	/** Intents that no activity of the app takes, in the order sent. */
	public final List<Intent> sent = new ArrayList<>();
	/**
	 * Only one pick can wait at a time: a newer GET_CONTENT replaces the older one, and "pick"
	 * clears it.
	 */
	IntentForResult pendingPick;
	Activity pickCaller;
	/**
	 * toasts counts the toasts already reported, so each appears in only one report; screens
	 * numbers the PNG files.
	 */
	int toasts, screens;
	final File screenDir;
	/**
	 * run starts a fresh report, and settle and follow append to it.
	 */
	StringBuilder report = new StringBuilder();

	/** screenDir: where each command's PNG goes; null writes none. */
	public Shell(File screenDir) {
		this.screenDir = screenDir;
		// Registered before any activity exists, so every media store call the app makes reaches
		// this provider.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaStoreStandIn());
	}

	/** The device's media store, which lists none of the app's GIFs: a delete there removes no row. */
	static class MediaStoreStandIn extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		/**
		 * A null cursor and zero counts are returned for every call, so the provider holds no
		 * data.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * No caller and no request, so when this activity finishes no result is handed back.
	 */
	public String launch(Class<? extends Activity> activity) throws Exception {
		push(Robolectric.buildActivity(activity), null, null);
		return settle();
	}

	public Activity top() {
		// Returns null once every activity has finished; find and run's "back" use the result
		// unchecked, so they need a running activity.
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** Runs one command and returns its report. */
	public String run(String line) throws Exception {
		report = new StringBuilder();
		// The limit of 3 keeps spaces in the last word: "type name hello world" gives ["type",
		// "name", "hello world"], and "touch circle 120 80" leaves "120 80" for touch to split.
		String[] w = line.trim().split("\\s+", 3);
		String cmd = w[0];
		if (cmd.equals("back")) {
			// Back goes to a showing dialog first, as it would on a device.
			Dialog d = topDialog();
			if (d != null) {
				d.onBackPressed();
			} else {
				top().onBackPressed();
			}
		} else if (cmd.equals("pick")) {
			// "pick" only answers a GET_CONTENT that follow has recorded.
			if (pendingPick == null) {
				return "no picture is asked for\n";
			}
			Intent data = new Intent().setData(Uri.fromFile(new File(w[1]).getAbsoluteFile()));
			// The caller's onActivityResult receives the request code of the original GET_CONTENT,
			// with RESULT_OK and a file URI of the given path.
			shadowOf(pickCaller).receiveResult(pendingPick.intent, Activity.RESULT_OK, data);
			pendingPick = null;
		} else {
			// Every other command names its target view by resource id name, looked up by find.
			View v = find(w.length > 1 ? w[1] : "");
			if (v == null) {
				return "no view " + (w.length > 1 ? w[1] : "") + " on screen\n";
			}
			if (cmd.equals("tap")) {
				v.performClick();
			} else if (cmd.equals("type")) {
				((EditText) v).setText(w.length > 2 ? w[2] : "");
			} else if (cmd.equals("seek")) {
				((SeekBar) v).setProgress(Integer.parseInt(w[2]));
			} else if (cmd.equals("item")) {
				// The third word is the position of the item to click.
				item(v, Integer.parseInt(w[2]));
			} else if (cmd.equals("touch")) {
				String[] xy = w[2].split("\\s+");
				touch(v, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
			} else {
				return "unknown command: " + cmd + "\n";
			}
		}
		return settle();
	}

	private void item(View v, int n) {
		if (v instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) v;
			// A fresh cell is built for position n rather than the one on screen; performItemClick
			// passes n and the adapter's id to the item-click listener.
			View cell = list.getAdapter().getView(n, null, (ViewGroup) v);
			list.performItemClick(cell, n, list.getAdapter().getItemId(n));
		} else {
			// A strip of views: a touch lands on the innermost clickable view of the n-th child.
			View target = clickable(((ViewGroup) v).getChildAt(n));
			if (target != null) {
				target.performClick();
			}
		}
	}

	/**
	 * Searches depth first from the last child, where later children draw on top, and returns v
	 * itself only when no descendant is clickable: a row whose inner button is clickable yields
	 * the button.
	 */
	private static View clickable(View v) {
		if (v instanceof ViewGroup) {
			for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
				View c = clickable(((ViewGroup) v).getChildAt(i));
				if (c != null) {
					return c;
				}
			}
		}
		return v.isClickable() ? v : null;
	}

	/**
	 * Sends down, move and up at one point, 25 ms apart, so views that act on the up within
	 * bounds, such as the colour circle, see a complete tap.
	 */
	private static void touch(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 25, MotionEvent.ACTION_MOVE, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** A view by its id name, on the top dialog first, then on the top activity. */
	public View find(String name) {
		Activity a = top();
		// getIdentifier returns 0 for a name the app does not define, and that counts as no view.
		int id = a.getResources().getIdentifier(name, "id", a.getPackageName());
		if (id == 0) {
			return null;
		}
		Dialog d = topDialog();
		// While a dialog shows, only the dialog is searched, so views of the activity beneath it
		// cannot be reached.
		View v = d != null ? d.findViewById(id) : null;
		if (v == null && d == null) {
			v = a.findViewById(id);
		}
		// A view that is present but not shown counts as absent.
		return v != null && v.isShown() ? v : null;
	}

	public Dialog topDialog() {
		// The shadow list also keeps dismissed dialogs, so it is scanned from the newest entry for
		// the first one still showing.
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing()) {
				return shown.get(i);
			}
		}
		return null;
	}

	private void push(ActivityController<? extends Activity> c, Activity caller, IntentForResult request) {
		if (!stack.isEmpty()) {
			// The old top is paused and stopped before the new activity is set up, following
			// Android's order.
			stack.get(stack.size() - 1).pause().stop();
		}
		stack.add(c);
		callers.add(caller);
		requests.add(request);
		c.setup();
	}

	/** Lets the app's work finish, follows its activity changes, then reports the screen. */
	private String settle() throws Exception {
		// Each round advances the looper by 50 ms and then sleeps 25 ms of real time so background
		// threads progress. The loop ends after 8 quiet rounds in a row, after 1500 rounds (75 s
		// of looper time), or once no activity is left.
		for (int quiet = 0, round = 0; quiet < 8 && round < 1500 && !stack.isEmpty(); round++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			boolean busy = follow() || working();
			quiet = busy ? 0 : quiet + 1;
			Thread.sleep(25);
		}
		// The shadow's toast count is cumulative, so the count reported so far is brought up to
		// it, each step adding the newest toast's text.
		while (ShadowToast.shownToastCount() > toasts) {
			toasts++;
			report.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		}
		if (stack.isEmpty()) {
			return report.append("the app is closed\n").toString();
		}
		Activity a = top();
		report.append("== ").append(a.getClass().getSimpleName()).append('\n');
		texts(a.getWindow().getDecorView(), "  ");
		Dialog d = topDialog();
		if (d != null) {
			report.append("  -- dialog --\n");
			texts(d.getWindow().getDecorView(), "    ");
		}
		if (screenDir != null) {
			screenDir.mkdirs();
			// For example, the fourth screenshot taken on PhotoTextActivity is named
			// "004-PhotoTextActivity.png".
			File png = new File(screenDir, String.format("%03d-%s.png", ++screens, a.getClass().getSimpleName()));
			try (FileOutputStream out = new FileOutputStream(png)) {
				screen(a, d).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			report.append("screen: ").append(png.getPath()).append('\n');
		}
		return report.toString();
	}

	/** True while AsyncTasks, or Glide's or the image loader's threads, have work. */
	private static boolean working() {
		// AsyncTask's THREAD_POOL_EXECUTOR is a ThreadPoolExecutor; queued tasks that have not
		// started also count as work.
		if (!((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getQueue().isEmpty()) {
			return true;
		}
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			String name = t.getName();
			// Only RUNNABLE threads count, because an idle pool thread waits for work in another
			// state.
			if ((name.startsWith("AsyncTask") || name.startsWith("fifo-pool") || name.startsWith("uil-pool"))
					&& t.getState() == Thread.State.RUNNABLE) {
				return true;
			}
		}
		return false;
	}

	/** Starts, finishes and hands back results as Android would; true when anything changed. */
	private boolean follow() {
		boolean changed = false;
		List<IntentForResult> started = new ArrayList<>();
		// Plain startActivity calls are recorded here as well, with a negative request code.
		// Inserting each at the front reverses the order the shadow hands them out in.
		for (IntentForResult s; (s = shadowOf(top()).getNextStartedActivityForResult()) != null; ) {
			started.add(0, s);
		}
		for (IntentForResult s : started) {
			changed = true;
			Activity caller = top();
			// Only intents with an explicit component resolve to an app activity; implicit ones,
			// such as the photo pick or the store page, are recorded as sent.
			Class<? extends Activity> target = appActivity(s.intent);
			if (target != null) {
				push(Robolectric.buildActivity(target, s.intent), caller, s);
			} else {
				sent.add(s.intent);
				report.append("sent: ").append(describe(s.intent)).append('\n');
				if (Intent.ACTION_GET_CONTENT.equals(s.intent.getAction())) {
					pendingPick = s;
					pickCaller = caller;
				}
			}
		}
		// Walking from the top down keeps the indexes of entries not yet visited valid as entries
		// are removed.
		for (int i = stack.size() - 1; i >= 0; i--) {
			Activity a = stack.get(i).get();
			if (!a.isFinishing()) {
				continue;
			}
			changed = true;
			boolean wasTop = i == stack.size() - 1;
			// Only the top activity was running; the lower ones were already stopped when
			// something was pushed over them.
			if (wasTop) {
				stack.get(i).pause().stop();
			}
			stack.remove(i).destroy();
			Activity caller = callers.remove(i);
			IntentForResult request = requests.remove(i);
			// The activity below restarts, receives the result, then resumes, so onActivityResult
			// runs before onResume, as on Android.
			if (wasTop && !stack.isEmpty()) {
				ActivityController<? extends Activity> back = stack.get(stack.size() - 1);
				back.restart();
				// For example, when EffectActivity, started with EFFECT (2), finishes with
				// RESULT_OK, PhotoTextActivity receives (2, RESULT_OK, the result intent).
				// Requests from plain startActivity carry a negative code and get nothing.
				if (request != null && request.requestCode >= 0 && caller == back.get()) {
					shadowOf(caller).receiveResult(request.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
				}
				back.resume();
			}
		}
		return changed;
	}

	@SuppressWarnings("unchecked")
	private Class<? extends Activity> appActivity(Intent intent) {
		try {
			if (intent.getComponent() != null) {
				// A component whose class cannot be loaded is treated as outside the app.
				return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	static String describe(Intent intent) {
		StringBuilder b = new StringBuilder(String.valueOf(intent.getAction()));
		if (intent.getData() != null) {
			b.append(' ').append(intent.getData());
		}
		if (intent.getType() != null) {
			b.append(" type=").append(intent.getType());
		}
		Bundle extras = intent.getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				Object value = extras.get(key);
				b.append(' ').append(key).append('=')
						.append(value instanceof Intent ? "[" + describe((Intent) value) + "]" : value);
			}
		}
		return b.toString();
	}

	private void texts(View v, String indent) {
		// A hidden view hides its whole subtree, so nothing beneath it is reported.
		if (!v.isShown()) {
			return;
		}
		CharSequence text = null;
		if (v instanceof TextView) {
			text = ((TextView) v).getText();
		} else if (v instanceof ImageView && v.getContentDescription() != null) {
			// Images are reported only when they have a content description, shown in brackets.
			text = "[" + v.getContentDescription() + "]";
		}
		if (text != null && text.length() > 0) {
			// Multi-line text is re-indented so every line stays under its screen heading.
			report.append(indent).append(text.toString().replace("\n", "\n" + indent)).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), indent);
			}
		}
	}

	/** The screen: the activity's window, and the top dialog dimmed over it, centred. */
	public static Bitmap screen(Activity a, Dialog d) {
		View decor = a.getWindow().getDecorView();
		// Before layout the decor can measure 0, and createBitmap rejects zero sizes, hence the
		// minimum of 1.
		Bitmap b = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		// A first draw starts cross-fades (Glide's), which have ended by the second.
		decor.draw(c);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		// The white fill wipes the first draw, so only the settled second draw remains.
		c.drawColor(Color.WHITE);
		decor.draw(c);
		if (d != null) {
			View dv = d.getWindow().getDecorView();
			// Alpha 0x99 is 153 of 255, about 60% black over the activity.
			c.drawColor(0x99000000);
			// Centres the dialog: a 1080-wide screen and an 800-wide dialog give an x offset of
			// 140.
			c.translate((b.getWidth() - dv.getWidth()) / 2f, (b.getHeight() - dv.getHeight()) / 2f);
			dv.draw(c);
		}
		return b;
	}
}
