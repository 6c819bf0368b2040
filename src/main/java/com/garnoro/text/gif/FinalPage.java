/*
 * Displays the finished GIF stored at Glitter_text_Activity.savedPath and offers share, folder and
 * home actions. Glide shows a thumbnail at one percent of full size first, then the full image.
 */
package com.garnoro.text.gif;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

public class FinalPage extends Activity {

    ImageView mGif;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_final_page);
            mGif = (ImageView) findViewById(R.id.gif1);
            File file = new File(Glitter_text_Activity.savedPath);
            Glide.with(getApplicationContext()).load(Glitter_text_Activity.savedPath).thumbnail(0.01f).into(mGif);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares only when the file exists, sending it as an image/gif stream with a file: URI built
     * from the path. Otherwise the tap does nothing.
     */
    public void OnShare(View v) {
        try {
            File file = new File(Glitter_text_Activity.savedPath);

            if (file.exists()) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra("sms/body", Glitter_text_Activity.savedPath);
                intent.setType("image/gif");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:" + file));
                startActivity(Intent.createChooser(intent, "Share Gif..."));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both navigation actions finish this screen after starting the next one, so pressing back
     * does not return here.
     */
    public void OnFolder(View v) {
        Intent i = new Intent(getApplicationContext(), FolderActivity.class);
        startActivity(i);
        finish();
    }

    public void OnHome(View v) {
        Intent i = new Intent(getApplicationContext(), HomePage.class);
        startActivity(i);
        finish();
    }
}
