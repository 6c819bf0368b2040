/*
 * Asks whether to leave the app. Yes just finishes this screen, while no starts HomePage again
 * before finishing.
 */
package com.garnoro.text.gif.exit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garnoro.text.gif.HomePage;
import com.garnoro.text.gif.R;

/**
 * Shown after Back on Home (which has finished itself). Yes closes the app, no opens Home again.
 */
public class ExitListActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exit_list);
		((TextView) findViewById(R.id.exit_txt_message)).setText("Do you want to exit?");
		findViewById(R.id.exit_btn_yes).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Nothing is started here, so finishing this screen is all that closes the app.
				finish();
			}
		});
		findViewById(R.id.exit_btn_no).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A new HomePage instance is started, since the old one is gone.
				startActivity(new Intent(ExitListActivity.this, HomePage.class));
				finish();
			}
		});
	}
}
