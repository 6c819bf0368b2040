/*
 * Full-screen viewer for one saved GIF whose file path arrives in the "ResultPath" intent extra;
 * onCreate stores that path and every later action works on it. Glide loads the image, the share
 * button sends the file through the system chooser, and the delete button asks for confirmation.
 * On confirmation it removes the file and its MediaStore entry, then closes the screen. A static
 * helper updates the media index for a deleted file in a way chosen by platform version.
 */
package com.garnoro.text.gif;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;

public class ViewGIFActivity extends Activity {

    ActionBar actionBar;
    AlertDialog.Builder alertbox;
    AlertDialog alert;
    ImageView image;
    Dialog deletedialog;
    TextView txt_actionTitle;
    /**
     * Set once in onCreate; it stays null when the intent has no extras bundle, because the lookup
     * throws and the catch skips the assignment.
     */
    String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // Keeps the display awake for as long as this screen is shown.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            setContentView(R.layout.viewgif);

            image = (ImageView) findViewById(R.id.gif1);

            path = getIntent().getExtras().getString("ResultPath");

            // Glide first shows a copy of the same file at 1% of its size, then replaces it with
            // the full image once loaded.
            Glide.with(getApplicationContext())
                    .load(path)
                    .thumbnail(0.01f)
                    .into(image);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void OnDelete(View v) {
        deleteDialog();
    }

    public void OnShare(View v) {
        try {
            File mypath = new File(path);
            // When the file is gone, nothing happens and the user gets no message.
            if (mypath.exists()) {
                Intent share = new Intent(Intent.ACTION_SEND);
                // The path is also added as plain text under the "sms/body" key, alongside the
                // stream.
                share.putExtra("sms/body", path);
                share.setType("image/gif");
                // File.toString gives the path, so "/sdcard/a.gif" becomes "file:/sdcard/a.gif".
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:" + mypath));
                startActivity(Intent.createChooser(share, "Share Gif..."));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deleteDialog() {
        try {
            deletedialog = new Dialog(ViewGIFActivity.this, R.style.TransparentBackground);
            deletedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            deletedialog.setContentView(R.layout.custom_dialog_save);

            ImageView yes = (ImageView) deletedialog.findViewById(R.id.btyes);
            ImageView no = (ImageView) deletedialog.findViewById(R.id.btno);
            TextView msg = (TextView)deletedialog.findViewById(R.id.txtmsg);
            msg.setText("Are you sure you want to delete this GIF???");

            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The file is deleted first, then the activity is finished, and the dialog is
                    // dismissed last so it is not left attached to a closing window.
                    deleteTmpFile(path);
                    finish();
                    deletedialog.dismiss();
                }
            });

            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deletedialog.dismiss();
                }
            });
            deletedialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Removes the file and then the MediaStore row recorded for it. The toast is shown whether or
     * not the file existed, but not if an exception is thrown first.
     */
    public void deleteTmpFile(String path) {
        try {
            File file = new File(path);

            if (file.exists()) {
                file.delete();
                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                String[] selectionArgs = {path};
                String where = MediaStore.Images.Media.DATA + " =?";
                // The where clause matches the DATA column exactly against the path, so the row is
                // found only if it was indexed under the same path string.
                getContentResolver().delete(uri, where, selectionArgs);
            }
            Toast.makeText(getApplicationContext(), "Video Deleted Successfully", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Updates the media index for a deleted file by platform level. API 20 and above delete the
     * MediaStore row directly, API 19 asks the scanner to rescan that file, and older versions
     * send a media-mounted broadcast for it.
     */
    public static void scanDeletedMedia(Context context, File file, String type) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            // Both branches run the same delete, so type only has to be non-null here; a null type
            // throws from equals.
            if (type.equals("gif/*")) {
                context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "= ?", new String[]{file.getAbsolutePath()});
            } else {
                context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "= ?", new String[]{file.getAbsolutePath()});
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            context.sendBroadcast(intent);
        } else {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(file)));
        }

    }

    /**
     * Closes the viewer directly, without any confirmation.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

}
