/*
 * Builds a GIF from photos the user picks, one frame per photo. A picked image is decoded into
 * AppConstant.effectBit and handed to EffectActivity. When EffectActivity returns OK, the newest
 * entry of AppConstant.finalbitmap is shown as a preview. Save walks finalbitmap in order, draws
 * the glitter text over each frame and streams the frames to a timestamped file under destination,
 * then records the path and opens FinalPage. onCreate must run before anything else, because it
 * empties the frame list and sets destination.
 */
package com.garnoro.text.gif;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.garnoro.text.gif.util.BitmapEncoder;
import com.garnoro.text.gif.util.TextProperty;
import com.tordaren.gifencoder.GifEncoder;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Makes a GIF of the user's photos: each photo goes through EffectActivity, which appends the
 * frame to AppConstant.finalbitmap, and the saved GIF shows the glitter text over every frame.
 */
public class PhotoTextActivity extends Activity {

	/**
	 * Request codes that let onActivityResult tell a finished photo pick from a finished effect
	 * screen.
	 */
	static final int PICK_PHOTO = 1, EFFECT = 2;

	ImageView photo_img;
	File destination;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_photo_text);
			photo_img = (ImageView) findViewById(R.id.photo_img);
			// A new GIF starts with no frames.
			AppConstant.finalbitmap.clear();

			// Same folder as Glitter_text_Activity, so the GIF shows up in FolderActivity.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				destination = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.account_name) + "/" + getString(R.string.folder_name));
			} else {
				// Without mounted external storage the GIFs go to a private app directory, so they
				// sit outside the shared folder.
				destination = new File(getDir(getString(R.string.account_name), Context.MODE_PRIVATE), getString(R.string.folder_name));
			}
			// OnSave opens its file directly in this folder, so the folder has to exist first; if
			// mkdirs fails, the later FileOutputStream throws and the save is only logged.
			if (!destination.exists()) {
				destination.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void OnAddPhoto(View v) {
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.setType("image/*");
		startActivityForResult(i, PICK_PHOTO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or effect returns here and leaves the frame list unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		try {
			if (requestCode == PICK_PHOTO) {
				// The decoded photo reaches EffectActivity through the static
				// AppConstant.effectBit, not through the intent.
				AppConstant.effectBit = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
				startActivityForResult(new Intent(getApplicationContext(), EffectActivity.class), EFFECT);
			} else if (requestCode == EFFECT) {
				// This assumes EffectActivity left at least one frame; on an empty list the index
				// is -1, and the exception is caught and printed.
				photo_img.setImageBitmap(AppConstant.finalbitmap.get(AppConstant.finalbitmap.size() - 1));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void OnEdit(View v) {
		startActivity(new Intent(getApplicationContext(), TextEditor.class));
	}

	public void OnSave(View v) {
		if (AppConstant.finalbitmap.isEmpty()) {
			Toast.makeText(getApplicationContext(), "Add a photo first", Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			// Background 0 leaves the photo showing everywhere but in the letters and the border.
			TextProperty textProperty = new TextProperty(AppConstant.mText, AppConstant.mfont_type,
					AppConstant.mtexture_pos, AppConstant.mfont_size, AppConstant.mstroke_color, 0);
			// The current time in milliseconds names the file, so each save writes a new GIF.
			String path = destination + "/" + System.currentTimeMillis() + ".gif";
			try (FileOutputStream outputStream = new FileOutputStream(path)) {
				GifEncoder encoder = new GifEncoder();
				encoder.start(outputStream);
				// 500 ms per frame: four photos make a two-second loop.
				encoder.setDelay(500);
				for (int i = 0; i < AppConstant.finalbitmap.size(); i++) {
					// The frame is scaled to 480x480 and then copied as mutable ARGB_8888, because
					// a Canvas can only draw into a mutable bitmap.
					Bitmap frame = BitmapEncoder.getResizedBitmap(AppConstant.finalbitmap.get(i), 480, 480)
							.copy(Bitmap.Config.ARGB_8888, true);
					// i % 3 cycles the glitter variant through "0", "1", "2": frame 4 gets "1",
					// and frames 0 and 3 both get "0".
					new Canvas(frame).drawBitmap(BitmapEncoder.createGlitterText(getApplicationContext(),
							textProperty, "" + (i % 3)), 0, 0, null);
					encoder.addFrame(frame);
				}
				// finish() must run before try-with-resources closes the stream, or the GIF is
				// left without its end.
				encoder.finish();
			}
			Glitter_text_Activity.savedPath = path;
			startActivity(new Intent(getApplicationContext(), FinalPage.class));
			// This screen closes, so Back from FinalPage does not return to an already saved GIF.
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
