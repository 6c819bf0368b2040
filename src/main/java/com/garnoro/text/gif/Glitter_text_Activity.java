/*
 * Draws the user's text from the shared AppConstant settings as a glitter bitmap, lets the user
 * change the background color and frame delay, previews three animated frames, and saves them as
 * an animated GIF. Each redraw builds a new TextProperty from AppConstant, so edits made in
 * TextEditor show up on onResume. Saving asks for confirmation, names the file by the current
 * milliseconds inside destination, and writes the GIF on GIF_Task's background thread. The task
 * then goes through the interstitial to FinalPage. destination and savedPath are public static, so
 * other code can read the folder and the last saved path.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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

public class Glitter_text_Activity extends Activity {

	AdView admob_banner_view_bottom;

	AdRequest banner_adRequest, interstial_adRequest;

	InterstitialAd admob_interstitial;

	ImageView main_img;
	Bitmap main_bit;
	TextProperty textProperty;
	/**
	 * Milliseconds per frame, used by both the preview and the saved GIF. The seek bar sets it to
	 * progress times 100.
	 */
	int delay_time = 500;

	RelativeLayout lay_timer;
	SeekBar seekbar_time;
	TextView txt_time;

	public static String savedPath;
	File createFile;

	int pickerStartColor = Color.RED;

	static boolean isPresent;
	public static File destination;

	Animation pushanimation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		try {

			super.onCreate(savedInstanceState);

			// set Main xml...
			setContentView(R.layout.activity_main);

			// load Ads..
			LoadAd();

			pushanimation = AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.viewpush);

			// This is the same folder choice as in FolderActivity, so saved GIFs appear in that
			// grid.
			isPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
			if (isPresent) {

				destination = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.account_name)+ "/" + getString(R.string.folder_name));

				if (!destination.exists()) {
					destination.mkdirs();
				}

			} else {
				destination = new File(getDir(getString(R.string.account_name), Context.MODE_PRIVATE), getString(R.string.folder_name));
			}
			
			if (!destination.exists()) {
				destination.mkdirs();
			}
			
			textProperty = new TextProperty(AppConstant.mText,
					AppConstant.mfont_type, AppConstant.mtexture_pos,
					AppConstant.mfont_size, AppConstant.mstroke_color,
					AppConstant.mbg_color);

			main_img = (ImageView) findViewById(R.id.main_img);
			// Frame id "1" is the first of the three glitter frames used by the preview and the
			// GIF.
			main_bit = BitmapEncoder.createGlitterText(getApplicationContext(),
					textProperty, "1");
			main_img.setImageBitmap(main_bit);

			lay_timer = (RelativeLayout) findViewById(R.id.lay_timer);
			txt_time = (TextView) findViewById(R.id.txt_time);

			seekbar_time = (SeekBar) findViewById(R.id.seekbar_time);
			// Progress 5 gives delay_time 500 ms and the label "Time : 5s".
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
							// Progress 0 is ignored, so delay_time keeps its last value and never
							// becomes 0.
							if (progress > 0) {
								delay_time = progress * 100;

								txt_time.setText("Time : " + progress + "s");

							}
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// to load Ads...
	private void LoadAd() {

		admob_banner_view_bottom = (AdView) findViewById(R.id.main_adView_bottom);
		banner_adRequest = new AdRequest.Builder().build();
		admob_banner_view_bottom.loadAd(banner_adRequest);

		admob_interstitial = new InterstitialAd(this);
		admob_interstitial.setAdUnitId(getResources().getString( R.string.admob_interstial_ad_unit));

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
				// Here, closing the ad leads on to FinalPage rather than just finishing.
				BackScreen();
			}
		});

		admob_interstitial.loadAd(new AdRequest.Builder().build());

	}

	// To on back pressed or Exit Button Pressed...
	private void BackPressedAd() {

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

		Intent i = new Intent(getApplicationContext(), FinalPage.class);
		startActivity(i);
		// finish removes this screen, so back from FinalPage does not return to the editor.
		finish();

	}

	public void OnEdit(View v) {
		try {
			v.startAnimation(pushanimation);
			Intent i = new Intent(getApplicationContext(), TextEditor.class);
			startActivity(i);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void OnTime(View v) {
		v.startAnimation(pushanimation);
		// Each tap toggles the timer panel between shown and gone.
		if (lay_timer.getVisibility() == View.GONE) {
			lay_timer.setVisibility(View.VISIBLE);
		} else {
			lay_timer.setVisibility(View.GONE);
		}

	}

	public void OnBG(View v) {
		v.startAnimation(pushanimation);
		// color picker..
		ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this,
				pickerStartColor,
				new ColorPickerDialog.OnColorSelectedListener() {

					@Override
					public void onColorSelected(int color) {
						try {
							// The color is stored in the shared AppConstant so that later rebuilds
							// in onResume and generateGIF keep it.
							AppConstant.mbg_color = color;
							textProperty = new TextProperty(
									AppConstant.mText,
									AppConstant.mfont_type,
									AppConstant.mtexture_pos,
									AppConstant.mfont_size,
									AppConstant.mstroke_color,
									AppConstant.mbg_color);
							main_bit = BitmapEncoder.createGlitterText(
									getApplicationContext(), textProperty, "1");
							main_img.setImageBitmap(main_bit);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
		colorPickerDialog.show();

	}

	public void OnPreview(View v) {
		try {
			v.startAnimation(pushanimation);
			// The animation loops over the three frames, each shown for the delay_time in effect
			// at the moment of the tap.
			AnimationDrawable animDrawable = new AnimationDrawable();
			animDrawable.setOneShot(false);

			// creating the static frames
			animDrawable.addFrame(
					new BitmapDrawable(getResources(), BitmapEncoder
							.createGlitterText(getApplicationContext(),
									textProperty, "1")), delay_time);
			animDrawable.addFrame(
					new BitmapDrawable(getResources(), BitmapEncoder
							.createGlitterText(getApplicationContext(),
									textProperty, "2")), delay_time);
			animDrawable.addFrame(
					new BitmapDrawable(getResources(), BitmapEncoder
							.createGlitterText(getApplicationContext(),
									textProperty, "3")), delay_time);

			final Dialog preview_dialog = new Dialog(Glitter_text_Activity.this);
			preview_dialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
			preview_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			preview_dialog.setContentView(R.layout.preview_gif);
			ImageView gif_Image = (ImageView) preview_dialog
					.findViewById(R.id.gifView);
			gif_Image.setBackgroundDrawable(animDrawable);
			animDrawable.start();

			Button close = (Button) preview_dialog
					.findViewById(R.id.closePreviewBtn);
			close.setOnClickListener(new View.OnClickListener() {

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
		v.startAnimation(pushanimation);
		showAlertDialog();
	}

	// Alert Dialog....

	private void showAlertDialog() {

		final Dialog dialog = new Dialog(Glitter_text_Activity.this);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog_save);

		TextView txtmsg_save = (TextView) dialog.findViewById(R.id.txtmsg);
		String text_save = "Your Work is not saved!! Would you like to save your work?";
		txtmsg_save.setText(text_save);

		ImageView btyes = (ImageView) dialog.findViewById(R.id.btyes);
		btyes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				dialog.dismiss();

				// The millisecond name lets FolderActivity parse the file back into a date label.
				String filename = System.currentTimeMillis() + ".gif";
				savedPath = destination + "/" + filename;
				createFile = new File(savedPath);

				// GIF_Task encodes and writes off the UI thread, and it reads createFile from the
				// outer field set just above.
				new GIF_Task().execute();

			}
		});

		ImageView btno = (ImageView) dialog.findViewById(R.id.btno);
		btno.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	class GIF_Task extends AsyncTask<String, Void, String> {

		ProgressDialog pd;
		File fileCreate;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(Glitter_text_Activity.this);
			pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
			pd.setMessage("Please Wait...");
			pd.setIndeterminate(true);
			// Dismissing the progress dialog does not stop the task, so onPostExecute still runs
			// BackPressedAd.
			pd.setCancelable(true);
			pd.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				FileOutputStream outputStream = new FileOutputStream(
						createFile);

				try {
					// The FileOutputStream has already created or emptied the file. If generateGIF
					// returns null, write throws, the error is caught here, and the file stays
					// empty.
					outputStream.write(generateGIF());
				} catch (Exception ex) {
					ex.printStackTrace();
				} finally {
					outputStream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			pd.dismiss();

			// After the write, the interstitial shows if it is loaded; otherwise the app goes
			// straight to FinalPage.
			BackPressedAd();

		}
	}

	// to store GIF's..
	public byte[] generateGIF() {
		try {
			ArrayList<Bitmap> frames = new ArrayList<Bitmap>();
			Bitmap bmp;
			// The property is rebuilt here so the GIF matches the latest settings, even those
			// changed since the last redraw.
			textProperty = new TextProperty(AppConstant.mText,
					AppConstant.mfont_type, AppConstant.mtexture_pos,
					AppConstant.mfont_size, AppConstant.mstroke_color,
					AppConstant.mbg_color);
			// The frame ids are i + 1, so the GIF uses "1", "2" and "3", as the preview does.
			for (int i = 0; i < 3; i++) {

				// Load animation frames
				bmp = BitmapEncoder.createGlitterText(getApplicationContext(),
						textProperty, "" + (i + 1));
				frames.add(bmp);

			}

			// Encode frames into animated GIF
			final ByteArrayOutputStream output = new ByteArrayOutputStream();
			final GifEncoder encoder = new GifEncoder();
			encoder.start(output);
			Iterator<Bitmap> it = frames.iterator();

			// Each of the three frames is added in order, preceded by the same delay_time.
			for (int a = 0; a < frames.size(); a++) {

				if (it.hasNext()) {

					encoder.setDelay(delay_time);
					encoder.addFrame(it.next());
				}

			}

			encoder.finish();
			return output.toByteArray();
		} catch (final Exception e) {
			e.printStackTrace();
		}
		// null signals any failure in rendering or encoding, and GIF_Task's write then fails.
		return null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// The property is rebuilt on return from TextEditor so the shown bitmap reflects the
			// edited text and font.
			textProperty = new TextProperty(AppConstant.mText,
					AppConstant.mfont_type, AppConstant.mtexture_pos,
					AppConstant.mfont_size, AppConstant.mstroke_color,
					AppConstant.mbg_color);
			main_bit = BitmapEncoder.createGlitterText(getApplicationContext(),
					textProperty, "1");
			main_img.setImageBitmap(main_bit);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
