/*
 * Shows a grid of the GIFs saved in the app's folder, which is on external storage when it is
 * mounted and otherwise under a private app directory, and labels each one with the time stored in
 * its filename. onCreate loads the ads, then setview resolves the folder, fills the shared data
 * list through updateVideoList and binds that same list to the adapter. onResume refills the list
 * in place and notifies the adapter, so new files show up. Tapping a cell opens ViewGIFActivity
 * with the file's path, and back goes through the interstitial before the activity finishes.
 */
package com.garnoro.text.gif;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.garnoro.text.gif.adapter.VideoAdapter;
import com.garnoro.text.gif.adapter.VideolistItems;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FolderActivity extends Activity {

	File destination;
	boolean isPresent;
	ActionBar actionBar;
	TextView txt_actionTitle;
	GridView mListView;
	VideoAdapter videoAdapter;
	String[] fileList;
	ArrayList<VideolistItems> data;
	/**
	 * Turns a file's millisecond stem into its grid label: short month, day, 12-hour time and
	 * AM/PM marker.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("MMM dd hh:mm aaa");

	AdView admob_banner_view_bottom;

	AdRequest banner_adRequest, interstial_adRequest;

	InterstitialAd admob_interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_folder);

			LoadAd();
			setview();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// to load Ads...
	private void LoadAd() {

		admob_banner_view_bottom = (AdView) findViewById(R.id.main_adView_bottom);
		banner_adRequest = new AdRequest.Builder().build();
		admob_banner_view_bottom.loadAd(banner_adRequest);

		// The interstitial is requested up front so it may be ready by the time back is pressed;
		// its onAdClosed finishes the activity.
		admob_interstitial = new InterstitialAd(this);
		admob_interstitial.setAdUnitId(getResources().getString(
				R.string.admob_interstial_ad_unit));

		admob_interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {

				// interstialAdLoaded...
			}

			@Override
			public void onAdFailedToLoad(int error) {

				// interstialAdLoadFailed...
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				BackScreen();
			}
		});

		admob_interstitial.loadAd(new AdRequest.Builder().build());

	}

	// To on back pressed or Exit Button Pressed...
	private void BackPressedAd() {

		// When no ad is loaded yet, the activity leaves at once instead of waiting for one.
		if (null != admob_interstitial) {
			if (admob_interstitial.isLoaded())
				admob_interstitial.show();
			else
				BackScreen();
		} else {
			BackScreen();
		}

	}

	protected void BackScreen() {

		finish();
	}

	private void setview() {

		try {
			data = new ArrayList<VideolistItems>();
			mListView = (GridView) findViewById(R.id.GIFlist);

			// The app folder goes on external storage only when it is mounted; otherwise it goes
			// under getDir, a private app directory.
			isPresent = Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);
			if (isPresent) {

				destination = new File(Environment
						.getExternalStorageDirectory()
						+ "/"
						+ getString(R.string.account_name)
						+ "/"
						+ getString(R.string.folder_name));

				if (!destination.exists()) {
					destination.mkdirs();
				}

			} else {
				destination = new File(getDir(getString(R.string.account_name), Context.MODE_PRIVATE),
						getString(R.string.folder_name));
			}

			// This check runs again so that the private fallback folder is created as well.
			if (!destination.exists()) {
				destination.mkdirs();
			}

			// The adapter gets this same list object, so later in-place refills appear after
			// notifyDataSetChanged.
			updateVideoList();

			videoAdapter = new VideoAdapter(getApplicationContext(), data);
			mListView.setAdapter(videoAdapter);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					try {

						// position indexes data directly, which matches the adapter's order
						// because both use one list.
						VideolistItems data_video = data.get(position);
						Intent i = new Intent(getApplicationContext(),
								ViewGIFActivity.class);
						i.putExtra("ResultPath", data_video.getImagepath());
						startActivity(i);

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onResume() {
		try {
			super.onResume();
			// onResume also runs right after onCreate, so the list is built twice on first launch.
			updateVideoList();
			videoAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void updateVideoList() {
		try {

			// The list is emptied in place rather than replaced, because the adapter keeps a
			// reference to it.
			if( data!=null)
				data.removeAll(data);

			if (destination.isDirectory()) {
				fileList = destination.list();
			}

			if (fileList.length != 0) {

				for (int i = 0; i < fileList.length; i++) {

					String fullpath = destination + "/" + fileList[i];
					String name = fileList[i];
					// Names are expected as "<millis>.<ext>", as saved by Glitter_text_Activity. A
					// name with no dot, or a stem that is not a number, is left out.
					int pos = name.lastIndexOf(".");
					// For example, "1500000000000.gif" gives pos 13 and a digit stem, so it is
					// kept. ".gif" gives pos 0 and is skipped, and so is "a.gif".
					if (pos < 1 || !name.substring(0, pos).matches("\\d+")) {
						continue;
					}
					String fileName = name.substring(0, pos);
					String date_label = sdf
							.format(new Date(Long.parseLong(fileName)));

					VideolistItems vi = new VideolistItems();
					vi.setImagepath(fullpath);
					vi.setName(date_label);
					data.add(vi);
				}

			}

		} catch (Exception e) {
			// A failure, such as a digit stem too long for Long.parseLong, ends the scan, and data
			// keeps the items added before it.
			e.toString();

		}
	}

	/**
	 * Hours wrap at 24. For example, 5 gives "00:05", 65 gives "01:05", 3725 gives "1:02:05" and
	 * 90000 gives "1:00:00".
	 */
	public static String convertSecondsToHMmSs(long seconds) {
		long s = seconds % 60;
		long m = (seconds / 60) % 60;
		long h = (seconds / (60 * 60)) % 24;
		if (h == 0) {
			if (m == 0) {
				return String.format("00:%02d", s);
			}
			if (h == 0) {
				return String.format("%02d:%02d", m, s);
			} else if (m == 0 && h != 0) {
				return String.format("%d:%02d:%02d", h, m, s);
			}
		}
		return String.format("%d:%02d:%02d", h, m, s);
	}

	@Override
	public void onBackPressed() {
		// Back goes through the interstitial, which may show an ad before finishing.
		BackPressedAd();
	}
	
	
}
