/*
 * Renders the current text settings as a bitmap, lets the user change the background color and the
 * frame delay, previews a three-frame loop and saves it as a GIF file. Text settings live in
 * static AppConstant fields and are rebuilt into a TextProperty before each render, so edits made
 * in TextEditor show up on resume. Saving runs through a confirm dialog, then GIF_Task encodes and
 * writes off the UI thread. After the write it shows a loaded interstitial and moves to FinalPage
 * once that closes, or moves there at once if none is loaded.
 */
package com.garnoro.text.gif;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.garnoro.text.gif.circlecolorpicker.ColorPickerDialog;
import com.garnoro.text.gif.util.BitmapEncoder;
import com.garnoro.text.gif.util.TextProperty;
import com.tordaren.gifencoder.GifEncoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MainPage extends Activity {

	ImageView main_img;
	Bitmap main_bit;
	TextProperty textProperty;
	RelativeLayout lay_timer;
	SeekBar seekbar_time;
	/**
	 * delay_time is the per-frame duration in milliseconds for both preview and GIF; its starting
	 * 500 matches the seekbar's starting progress of 5. pickerStartColor is the color the picker
	 * opens on.
	 */
	int delay_time = 500,pickerStartColor = Color.RED;
	public static File destination;
	static boolean isPresent;
	File createFile;
	public static String savedPath;
	// Add Ad
	AdView admob_banner_view_bottom;
	AdRequest banner_adRequest, interstial_adRequest;
	InterstitialAd admob_interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_main);

			// Init banner and interstitial ads
			LoadAd();

			// With external storage mounted the folder goes under the external storage root;
			// otherwise an app-private directory from getDir is used.
			isPresent = Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED);
			if (isPresent) {
				destination = new File(
						Environment.getExternalStorageDirectory()
								+ "/"
								+ getString(R.string.account_name)
								+ "/"
								+ getString(R.string.folder_name));
				if (!destination.exists())
					destination.mkdirs();
			} else {
				destination = new File(getDir(getString(R.string.account_name),
						Context.MODE_PRIVATE), getString(R.string.folder_name));
			}
			// Repeated here so the private-directory branch also gets its folder created; on the
			// external branch it is already there.
			if (!destination.exists())
				destination.mkdirs();
			// Built from the static AppConstant values, the same way as in onColorSelected,
			// generateGIF and onResume, so every render uses the latest settings.
			textProperty = new TextProperty(AppConstant.mText,
					AppConstant.mfont_type, AppConstant.mtexture_pos,
					AppConstant.mfont_size, AppConstant.mstroke_color,
					AppConstant.mbg_color);

			main_img = (ImageView) findViewById(R.id.main_img);
			main_bit = BitmapEncoder.createGlitterText(getApplicationContext(), textProperty,"1");
			main_img.setImageBitmap(main_bit);
			lay_timer = (RelativeLayout) findViewById(R.id.lay_timer);

			seekbar_time = (SeekBar) findViewById(R.id.seekbar_time);
			// The listener is attached only after this call, so it does not fire here; delay_time
			// already holds the matching 500.
			seekbar_time.setProgress(5);
			seekbar_time
					.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {
						}

						@Override
						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {
							// Progress 0 is ignored, so the delay never drops to zero and keeps
							// its last value; progress 3 gives 300 ms.
							if (progress > 0) {
								delay_time = progress * 100;
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the banner and starts loading the interstitial early, so the interstitial may be ready
	 * by the time a save finishes.
	 */
	private void LoadAd() {
		admob_banner_view_bottom = (AdView) findViewById(R.id.main_adView_bottom);
		banner_adRequest = new AdRequest.Builder().build();
		admob_banner_view_bottom.loadAd(banner_adRequest);

		admob_interstitial = new InterstitialAd(MainPage.this);
		admob_interstitial.setAdUnitId(getResources().getString(R.string.admob_interstial_ad_unit));
		admob_interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onAdFailedToLoad (int errorCode){
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				// When the ad was shown, closing it is what leads on to FinalPage.
				BackScreen();
			}
		});
		admob_interstitial.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Either shows the ad, leaving navigation to onAdClosed, or navigates right away when there is
	 * no loaded ad.
	 */
	private void BackPressedAd() {
		if (admob_interstitial != null) {
			if (admob_interstitial.isLoaded()) {
				admob_interstitial.show();
				return;
			} else {
				BackScreen();
			}
		}
		else{
			BackScreen();
		}
	}

	protected void BackScreen() {
		Intent i = new Intent(getApplicationContext(), FinalPage.class);
		startActivity(i);
		// finish takes this page off the back stack, so back from FinalPage does not return here.
		finish();
	}

	public void OnEdit(View v) {
		try {
			Intent edit = new Intent(getApplicationContext(), TextEditor.class);
			startActivity(edit);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void OnTime(View v) {
		if (lay_timer.getVisibility() == View.GONE) {
			lay_timer.setVisibility(View.VISIBLE);
		} else
			lay_timer.setVisibility(View.GONE);
	}

	public void OnBG(View v) {
		ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this,
				pickerStartColor,
				new ColorPickerDialog.OnColorSelectedListener() {
					@Override
					public void onColorSelected(int color) {
						try {
							// Stored in AppConstant rather than only in textProperty, so the color
							// survives the rebuilds in onResume and generateGIF.
							AppConstant.mbg_color = color;
							textProperty = new TextProperty(AppConstant.mText,
									AppConstant.mfont_type,
									AppConstant.mtexture_pos,
									AppConstant.mfont_size,
									AppConstant.mstroke_color,
									AppConstant.mbg_color);
							main_bit = BitmapEncoder.createGlitterText(getApplicationContext(),
									textProperty,"1");
							main_img.setImageBitmap(main_bit);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
		colorPickerDialog.show();
	}

	@SuppressWarnings("deprecation")
	public void OnPreview(View v) {
		try {
		// Uses the same frame ids "1" to "3" as generateGIF, so the preview matches the saved
		// file. delay_time is read once here, so moving the seekbar while the dialog is open does
		// not change the running animation.
		AnimationDrawable animDrawable = new AnimationDrawable();
		animDrawable.setOneShot(false);
		BitmapDrawable bit = new BitmapDrawable(getResources(), BitmapEncoder.createGlitterText(getApplicationContext(), textProperty,"1"));
		animDrawable.addFrame(bit, delay_time);
		BitmapDrawable bit1 = new BitmapDrawable(getResources(), BitmapEncoder.createGlitterText(getApplicationContext(), textProperty,"2"));
		animDrawable.addFrame(bit1, delay_time);
		BitmapDrawable bit2 = new BitmapDrawable(getResources(), BitmapEncoder.createGlitterText(getApplicationContext(), textProperty,"3"));
		animDrawable.addFrame(bit2, delay_time);

		final Dialog preview_dialog = new Dialog(this);
		preview_dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		preview_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		preview_dialog.setContentView(R.layout.preview_gif);
		ImageView gif_Image = (ImageView) preview_dialog
				.findViewById(R.id.gifView);
		// The animation is set as the view background and started before the dialog is shown.
		gif_Image.setBackgroundDrawable(animDrawable);
		animDrawable.start();
		Button cancel_btn = (Button) preview_dialog
				.findViewById(R.id.closePreviewBtn);
		cancel_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				preview_dialog.dismiss();
			}
		});
		preview_dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void OnSave(View v) {
		showAlertDialog();
	}

	private void showAlertDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog_save);
		TextView txt1 = (TextView) dialog.findViewById(R.id.txtmsg);
		txt1.setText("Your Work is not saved!! Would you like to save your work?");
		ImageView btn = (ImageView) dialog.findViewById(R.id.btyes);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				// The name is the current time in milliseconds, so each save gets its own file
				// unless two land in the same millisecond.
				String filename = System.currentTimeMillis() + ".gif";
				savedPath = destination + "/" + filename;
				createFile = new File(savedPath);
				// createFile must be set before execute, because doInBackground writes to it.
				new GIF_Task().execute();
			}
		});
		ImageView btn2 = (ImageView) dialog.findViewById(R.id.btno);
		btn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Encodes three frames, ids "1" to "3" as in the preview, each shown for delay_time. Returns
	 * null if any step throws.
	 */
	public byte[] generateGIF() {
		try {
			List<Bitmap> bitList = new ArrayList<Bitmap>();
			textProperty = new TextProperty(AppConstant.mText,
					AppConstant.mfont_type, AppConstant.mtexture_pos,
					AppConstant.mfont_size, AppConstant.mstroke_color,
					AppConstant.mbg_color);
			// Produces frames "1", "2" and "3" in that order, which is the frame order in the GIF.
			for (int i = 0; i < 3; i++) {
				Bitmap bmp = BitmapEncoder.createGlitterText(getApplicationContext(),
						textProperty,(i + 1)+"");
				bitList.add(bmp);
			}
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			GifEncoder encoder = new GifEncoder();
			encoder.start(output);
			Iterator<Bitmap> bitmaps = bitList.iterator();

			// Both the count and hasNext bound the loop; the delay is set again before each frame
			// so all frames share delay_time.
			for (int count = 0; count < bitList.size(); count++) {
				if (bitmaps.hasNext()) {
					encoder.setDelay(delay_time);
					encoder.addFrame(bitmaps.next());
				}
			}
			// finish completes the GIF data in the stream; the bytes are complete only after this
			// call.
			encoder.finish();
			return output.toByteArray();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Runs after onCreate too and after returning from TextEditor, rebuilding the settings
			// so the main image shows any edits.
			textProperty = new TextProperty(AppConstant.mText,
					AppConstant.mfont_type, AppConstant.mtexture_pos,
					AppConstant.mfont_size, AppConstant.mstroke_color,
					AppConstant.mbg_color);
			main_bit = BitmapEncoder.createGlitterText(getApplicationContext(), textProperty,"1");
			main_img.setImageBitmap(main_bit);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	class GIF_Task extends AsyncTask<String, Void, String> {
		ProgressDialog pd;
		File fileCreate;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(MainPage.this);
			pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
			pd.setMessage("Please Wait...");
			pd.setIndeterminate(true);
			pd.setCancelable(true);
			pd.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Runs on the background thread. If generateGIF returns null, write throws and the
				// inner catch logs it; finally still closes the stream.
				FileOutputStream fos = new FileOutputStream(createFile);
				try {
					fos.write(generateGIF());
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					fos.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the UI thread once the write attempt ends, whether or not it succeeded, then
			// hands off to the ad or FinalPage.
			pd.dismiss();
			BackPressedAd();
		}
	}
}
