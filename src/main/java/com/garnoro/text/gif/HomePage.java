/*
 * Builds the app's home screen. Four image buttons open the GIF, photo-text, saved-work and rating
 * features, and a bottom strip promotes up to two other apps taken from remote lists. onCreate
 * loads the font and the image loader, wires the strip through setupBottomView, then starts
 * GetHomeStaticLeftTask when online. That task parses its list on a background thread and posts
 * message 0 to data_handler, which fills the left slot and only then starts
 * GetHomeStaticRightTask, whose message 1 fills the right slot. The two lists and the chosen name,
 * package and icon fields are shared between those background threads and the main-thread handler.
 */
package com.garnoro.text.gif;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.garnoro.text.gif.exit.AppClass;
import com.garnoro.text.gif.exit.AppHelper;
import com.garnoro.text.gif.exit.ExitListActivity;
import com.garnoro.text.gif.exit.HomeStaticLeftClass;
import com.garnoro.text.gif.exit.HomeStaticRightClass;
import com.garnoro.text.gif.exit.PolicyWebActivity;
import com.garnoro.text.gif.exit.PrivacyPolicyActivity;
import com.garnoro.text.gif.exit.RestClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity showing the home menu and the promoted-app strip; pressing back replaces it with the
 * exit list screen.
 */
public class HomePage extends Activity {
	/**
	 * Static field that onCreate sets to a newly constructed HomePage object, not to the running
	 * activity.
	 */
	public static Activity home_activity;
	RelativeLayout rel_home_static_main, rel_home_static_left, rel_home_static_right, rel_field_area, rel_saved_map,
			rel_more_apps, rel_rate_app;
	ImageView img_home_static_left, img_home_static_right, bt_make_gif, bt_phototext_gif, bt_mywork, bt_rate;
	TextView txt_header, txt_home_static_left, txt_home_static_right, txt_ads_footer, lbl_field_area, lbl_saved_map,
			lbl_more_apps, lbl_rate_app;

	/**
	 * Loaded from AppHelper.app_font_path in onCreate; it is static, so every HomePage instance
	 * shares it, and it must be set before setupBottomView applies it to the strip's text.
	 */
	public static Typeface font_type;

	/**
	 * Package name of this app, set in each task's onPreExecute and compared against each fetched
	 * entry so the app is never offered in its own strip.
	 */
	String app_pakage_name;
	GetHomeStaticLeftTask get_home_static_left_task;
	HomeStaticLeftClass home_static_left_data;
	/**
	 * Filled by GetHomeStaticLeftTask on a background thread and read by data_handler case 0 on
	 * the main thread; cleared at the start of each fetch.
	 */
	ArrayList<HomeStaticLeftClass> array_home_static_left = new ArrayList<HomeStaticLeftClass>();

	GetHomeStaticRightTask get_home_static_right_task;
	HomeStaticRightClass home_static_right_data;
	ArrayList<HomeStaticRightClass> array_home_static_right = new ArrayList<HomeStaticRightClass>();
	String TAG = "HomeActivity ::";
	/**
	 * Entry picked for the left slot; these stay null until case 0 runs, and the left layout is
	 * hidden until then.
	 */
	String static_left_app_name, static_left_app_pakage, static_left_app_icon_url;
	String static_right_app_name, static_right_app_pakage, static_right_app_icon_url;
	/**
	 * Shared singleton that onCreate must initialise before the handler calls displayImage.
	 */
	protected ImageLoader image_loader = ImageLoader.getInstance();
	DisplayImageOptions image_loader_options;

	/** AdMob Ad View for Banner */
	AdView admob_banner_view;
	/** AdMob Interstitial Ad View */
	InterstitialAd admob_interstitial;
	/** AdMob Ad Request */
	AdRequest banner_adRequest, interstial_adRequest;

	/**
	 * A new dialog is created on each GotoAppStoreDialog call; the button listeners dismiss
	 * whichever dialog this field holds at that moment.
	 */
	Dialog ad_conform_dialog;
	Button btn_ad_yes, btn_ad_no;
	String ad_header, ad_message;
	TextView txt_ad_header, txt_ad_message;

	ImageView img_privacy_policy;
	
	/**
	 * Loaded from R.anim.viewpush and played on the make and photo-text buttons as they are
	 * tapped.
	 */
	Animation pushanimation;
	
	// --------------------------------------------
	// Handler to receive messages to populate bottom view with data
	// --------------------------------------------
	private Handler data_handler = new Handler() {
		// Runs on the thread that created the handler, the main thread, so view updates here are
		// allowed even though messages come from AsyncTask background threads. Message 0 means the
		// left list is ready and 1 means the right list is ready; the tasks also send 99 when a
		// response cannot be parsed, and no case matches it, so it does nothing.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				//Populate left side Banner details
				if (array_home_static_left.size() > 0) {
					rel_home_static_main.setVisibility(View.VISIBLE);

					int min = 0;
					int max = array_home_static_left.size() - 1;

					Random random = new Random();
					// With min fixed at 0 this yields 0 to size-1. For three entries, max is 2 and
					// nextInt(3) returns 0, 1 or 2, so every entry can be picked and none is out
					// of range.
					int random_no = random.nextInt((max - min) + 1) + min;
					Log.e("Left Random No ::", String.valueOf(random_no));

					static_left_app_name = array_home_static_left.get(random_no).app_name.trim();
					static_left_app_pakage = array_home_static_left.get(random_no).app_pakage_name.trim();
					static_left_app_icon_url = array_home_static_left.get(random_no).app_icon_url.trim();

					txt_home_static_left.setText(static_left_app_name);
					// optString gives an empty string for a missing app_icon; in that case the
					// slot stays hidden rather than showing a name with no icon.
					if (static_left_app_icon_url.length() > 0) {
						rel_home_static_left.setVisibility(View.VISIBLE);
						image_loader.displayImage(static_left_app_icon_url, img_home_static_left,
								image_loader_options);
					} else {
						rel_home_static_left.setVisibility(View.GONE);
					}
				} else {
					rel_home_static_left.setVisibility(View.GONE);
				}

				// The right list is requested only after the left message is handled, so the two
				// fetches never overlap and the right slot can never fill before the left one.
				if (AppClass.isOnline(HomePage.this)) {
					get_home_static_right_task = new GetHomeStaticRightTask();
					get_home_static_right_task.execute();
				}
				break;
			// Populate right side Banner details
			case 1:
				// Same steps as case 0, applied to the right slot; nothing further is started
				// afterwards.
				if (array_home_static_right.size() > 0) {
					rel_home_static_main.setVisibility(View.VISIBLE);
					int min = 0;
					int max = array_home_static_right.size() - 1;

					Random random = new Random();
					int random_no = random.nextInt((max - min) + 1) + min;
					Log.e("Right Random No ::", String.valueOf(random_no));

					static_right_app_name = array_home_static_right.get(random_no).app_name.trim();
					static_right_app_pakage = array_home_static_right.get(random_no).app_pakage_name.trim();
					static_right_app_icon_url = array_home_static_right.get(random_no).app_icon_url.trim();

					txt_home_static_right.setText(static_right_app_name);
					if (static_right_app_icon_url.length() > 0) {
						rel_home_static_right.setVisibility(View.VISIBLE);
						image_loader.displayImage(static_right_app_icon_url, img_home_static_right,
								image_loader_options);
					} else {
						rel_home_static_right.setVisibility(View.GONE);
					}
				} else {
					rel_home_static_right.setVisibility(View.GONE);
				}
				break;
			}
		}
	};

	// ---------------------------------------------------
	// METHOD : ON CREATE()
	// ---------------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any exception during setup is printed and the rest of onCreate is skipped, so views set
		// up after the failing step get no listeners.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_home);
			home_activity = new HomePage();
			
			pushanimation = AnimationUtils.loadAnimation(this, R.anim.viewpush);

			// Load Default font Family
			font_type = Typeface.createFromAsset(getAssets(), AppHelper.app_font_path);

			// --------------------------------------------
			// Image Loader
			// --------------------------------------------
			image_loader.init(ImageLoaderConfiguration.createDefault(HomePage.this));
			// One loading drawable stands in for the loading, empty-URI and failure states.
			// RGB_565 stores two bytes per pixel instead of four, halving icon bitmap memory, and
			// icons are cached in memory and on disk.
			image_loader_options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.exit_sample_loading)
					.showImageForEmptyUri(R.drawable.exit_sample_loading)
					.showImageOnFail(R.drawable.exit_sample_loading).cacheInMemory(true).cacheOnDisc(true)
					.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

			// ---------------------------------------
			// Setup bottom view
			// ---------------------------------------
			setupBottomView();

			// ------------------------------------
			// Get Home Static Left Data
			// ------------------------------------
			if (AppClass.isOnline(HomePage.this)) {
				get_home_static_left_task = new GetHomeStaticLeftTask();
				get_home_static_left_task.execute();
			}			
			
			img_privacy_policy = (ImageView) findViewById(R.id.img_privacy_policy);
			img_privacy_policy.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					PrivacyPolicyScreen();
				}
			});
			
			bt_make_gif  = (ImageView) findViewById(R.id.bt_make_gif);
			bt_phototext_gif  = (ImageView) findViewById(R.id.bt_phototext_gif);
			bt_mywork  = (ImageView) findViewById(R.id.bt_mywork);
			bt_rate  = (ImageView) findViewById(R.id.bt_rate);
			
			bt_make_gif.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The animation starts and the next screen opens straight away; the push
					// effect is not waited for.
					bt_make_gif.startAnimation(pushanimation);
					Intent i = new Intent(getApplicationContext(),Glitter_text_Activity.class);
					startActivity(i);
					
				}
			});
			
			bt_phototext_gif.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					bt_phototext_gif.startAnimation(pushanimation);
					Intent i = new Intent(getApplicationContext(),PhotoTextActivity.class);
					startActivity(i);
				}
			});
			
			bt_mywork.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i = new Intent(getApplicationContext(),FolderActivity.class);
					startActivity(i);
				}
			});
			
			bt_rate.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Rating is handed to AppClass.RateApp with this activity as the context.
					AppClass.RateApp(HomePage.this);
				}
			});
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Opens PrivacyPolicyActivity from the privacy icon; the footer text opens PolicyWebActivity
	 * instead.
	 */
	protected void PrivacyPolicyScreen() 
	{
		Intent i = new Intent(this,PrivacyPolicyActivity.class);
		startActivity(i);
		
	}

	
	// ---------------------------------------------------
	// METHOD : SETUP BOTTOM VIEW
	// ---------------------------------------------------
	private void setupBottomView() {
		// Looks up the strip views; they must be found before any handler message arrives, because
		// cases 0 and 1 write to them.
		rel_home_static_main = (RelativeLayout) findViewById(R.id.home_static_layout);
		rel_home_static_left = (RelativeLayout) findViewById(R.id.homestatic_app_layout_1);
		img_home_static_left = (ImageView) findViewById(R.id.homestatic_img_icon_1);
		txt_home_static_left = (TextView) findViewById(R.id.homestatic_txt_app_name_1);

		rel_home_static_right = (RelativeLayout) findViewById(R.id.homestatic_app_layout_2);
		img_home_static_right = (ImageView) findViewById(R.id.homestatic_img_icon_2);
		txt_home_static_right = (TextView) findViewById(R.id.homestatic_txt_app_name_2);

		txt_ads_footer = (TextView) findViewById(R.id.homestatic_lbl_footer);

		// List App Title
		txt_ads_footer.setTypeface(font_type);
		txt_home_static_left.setTypeface(font_type);
		txt_home_static_right.setTypeface(font_type);

		// All three layouts start hidden; the handler reveals the main strip and each slot only
		// when its list has an entry.
		rel_home_static_main.setVisibility(View.GONE);
		rel_home_static_left.setVisibility(View.GONE);
		rel_home_static_right.setVisibility(View.GONE);

		// -------------------------------
		// Add Animation to bottom view
		// -------------------------------
		Animation anim_image_left = new ScaleAnimation(1f, 0.9f, 1f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		// Both icons get a pulse set to shrink to 90 percent around their centre and grow back,
		// 600 ms each way at a linear pace, with infinite reversed repeats.
		img_home_static_left.startAnimation(anim_image_left);
		anim_image_left.setDuration(600);
		anim_image_left.setInterpolator(new LinearInterpolator());
		anim_image_left.setRepeatCount(Animation.INFINITE);
		anim_image_left.setRepeatMode(Animation.REVERSE);

		Animation anim_image_right = new ScaleAnimation(1f, 0.9f, 1f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		img_home_static_right.startAnimation(anim_image_right);
		anim_image_right.setDuration(600);
		anim_image_right.setInterpolator(new LinearInterpolator());
		anim_image_right.setRepeatCount(Animation.INFINITE);
		anim_image_right.setRepeatMode(Animation.REVERSE);

		rel_home_static_left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// The slot becomes visible only after the handler has set these fields, so they
				// are non-null whenever this listener can be reached.
				final String app_name = static_left_app_name.trim();
				final String app_pakage = static_left_app_pakage.trim();
				GotoAppStoreDialog(app_name, app_pakage);
			}
		});

		rel_home_static_right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				final String app_name = static_right_app_name.trim();
				final String app_pakage = static_right_app_pakage.trim();
				GotoAppStoreDialog(app_name, app_pakage);
			}
		});
		//Go to Privacy policy page
		txt_ads_footer.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// The policy page slides in from the right while this screen slides out to the
				// left.
				Intent browserIntent = new Intent(HomePage.this, PolicyWebActivity.class);
				startActivity(browserIntent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
	}

	/**
	 * Builds a title-less confirmation dialog with the app name as its header. It loads the font
	 * at AppHelper.roboto_font_path into a local variable that shadows the static font_type, so
	 * the home font is left unchanged.
	 */
	public void GotoAppStoreDialog(final String app_name, final String app_pakage) {
		ad_conform_dialog = new Dialog(HomePage.this, R.style.TransparentBackground);
		ad_conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ad_conform_dialog.setContentView(R.layout.dialog_conform_playstore);
		btn_ad_yes = (Button) ad_conform_dialog.findViewById(R.id.dialog_clear_btn_yes);
		btn_ad_no = (Button) ad_conform_dialog.findViewById(R.id.dialog_clear_btn_no);
		txt_ad_header = (TextView) ad_conform_dialog.findViewById(R.id.dialog_clear_txt_header);
		txt_ad_message = (TextView) ad_conform_dialog.findViewById(R.id.dialog_clear_txt_message);

		// Load Default font Family
		Typeface font_type = Typeface.createFromAsset(HomePage.this.getAssets(), AppHelper.roboto_font_path);
		btn_ad_yes.setTypeface(font_type);
		btn_ad_no.setTypeface(font_type);
		txt_ad_header.setTypeface(font_type);
		txt_ad_message.setTypeface(font_type);

		ad_header = app_name;
		ad_message = "Are you sure you want to open " + app_name + " in Play Store?";

		txt_ad_header.setText(ad_header);
		txt_ad_message.setText(ad_message);

		btn_ad_yes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app_pakage)));
					ad_conform_dialog.dismiss();
				} catch (ActivityNotFoundException e1) {
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id=" + app_pakage)));
					ad_conform_dialog.dismiss();
				}
			}
		});
		btn_ad_no.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ad_conform_dialog.dismiss();
			}
		});
		ad_conform_dialog.show();
	}

	@Override
	public void onBackPressed() {
		// By default super.onBackPressed finishes the activity; ExitScreen then starts
		// ExitListActivity and calls finish as well.
		super.onBackPressed();
		ExitScreen();
	}

	private void ExitScreen() {
		Intent i = new Intent(HomePage.this, ExitListActivity.class);
		startActivity(i);
		finish();
		// Slides in from the left and out to the right, the reverse of the footer transition.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	// ******************************
	// *** Get Home Static Left ***
	// ******************************
	public class GetHomeStaticLeftTask extends AsyncTask<String, Void, String> {
		/**
		 * Runs on the main thread before the fetch, so the background loop can compare each entry
		 * against the app's own package.
		 */
		protected void onPreExecute() {
			app_pakage_name = getApplicationContext().getPackageName().trim();
		}

		public String doInBackground(String... args) {
			try {
				// The list is cleared and refilled on the background thread, and the handler reads
				// it only after message 0 is posted.
				array_home_static_left.clear();
				RestClient client = new RestClient(AppHelper.home_static_left_url);
				client.execute(0);
				String response = client.getResponse();
				Log.e(TAG, response);

				JSONObject responseObj = null;
				try {
					responseObj = new JSONObject(response);
				} catch (Exception e) {
					Log.e("JSON", e.toString());
				}
				// A body that cannot be parsed, or one without a "data" array, sends 99 and
				// continues with an empty object or array. The loop then runs zero times and
				// message 0 still follows with an empty list, which hides the left slot but still
				// starts the right fetch.
				if (responseObj == null) {
					data_handler.sendMessage(data_handler.obtainMessage(99));
					responseObj = new JSONObject();
				}
				JSONArray responseArr = responseObj.optJSONArray("data");
				if (responseArr == null) {
					data_handler.sendMessage(data_handler.obtainMessage(99));
					responseArr = new JSONArray();
				}
				for (int i = 0; i < responseArr.length(); i++) {
					// optJSONObject returns null for an entry that is not an object; the next call
					// then throws, and the outer catch skips message 0, so the right fetch never
					// starts.
					JSONObject jsonObj = responseArr.optJSONObject(i);
					home_static_left_data = new HomeStaticLeftClass();

					String app_name = jsonObj.optString("app_name");
					String pakage_name = jsonObj.optString("package_name");
					String icon_url = jsonObj.optString("app_icon");

					// Skip this app itself
					if (!app_pakage_name.equals(pakage_name)) {
						home_static_left_data.app_name = app_name;
						home_static_left_data.app_pakage_name = pakage_name;
						home_static_left_data.app_icon_url = icon_url;
						array_home_static_left.add(home_static_left_data);
					}
				}
				// Send success message here
				data_handler.sendMessage(data_handler.obtainMessage(0));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The result is unused; all output goes through data_handler and the shared list.
			return null;
		}

		protected void onPostExecute(String result) {
		}
	}

	// ******************************
	// *** GET HOME STATIC RIGHT ***
	// ******************************
	public class GetHomeStaticRightTask extends AsyncTask<String, Void, String> {
		protected void onPreExecute() {
			app_pakage_name = getApplicationContext().getPackageName().trim();
		}

		/**
		 * Same parsing as the left task, but against home_static_right_url; its message 1 fills
		 * only the right slot.
		 */
		public String doInBackground(String... args) {
			try {
				array_home_static_right.clear();
				RestClient client = new RestClient(AppHelper.home_static_right_url);
				client.execute(0);
				String response = client.getResponse();
				Log.e(TAG, response);

				JSONObject responseObj = null;
				try {
					responseObj = new JSONObject(response);
				} catch (Exception e) {
					Log.e("JSON", e.toString());
				}
				if (responseObj == null) {
					data_handler.sendMessage(data_handler.obtainMessage(99));
					responseObj = new JSONObject();
				}
				JSONArray responseArr = responseObj.optJSONArray("data");
				if (responseArr == null) {
					data_handler.sendMessage(data_handler.obtainMessage(99));
					responseArr = new JSONArray();
				}
				for (int i = 0; i < responseArr.length(); i++) {
					JSONObject jsonObj = responseArr.optJSONObject(i);
					home_static_right_data = new HomeStaticRightClass();

					String app_name = jsonObj.optString("app_name");
					String pakage_name = jsonObj.optString("package_name");
					String icon_url = jsonObj.optString("app_icon");

					// Skip this app itself
					if (!app_pakage_name.equals(pakage_name)) {
						home_static_right_data.app_name = app_name;
						home_static_right_data.app_pakage_name = pakage_name;
						home_static_right_data.app_icon_url = icon_url;
						array_home_static_right.add(home_static_right_data);
					}
				}
				// Send success message here
				data_handler.sendMessage(data_handler.obtainMessage(1));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(String result) {
		}
	}
}
