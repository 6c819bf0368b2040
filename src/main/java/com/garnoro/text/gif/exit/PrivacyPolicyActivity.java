/*
 * Loads the bundled policy HTML from assets, converts it to styled text and puts it in the policy
 * text view.
 */
package com.garnoro.text.gif.exit;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.garnoro.text.gif.R;

import java.io.InputStream;

/** Shows the privacy policy bundled with the app (asset privacy_policy.html). */
public class PrivacyPolicyActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy_policy);
		try (InputStream in = getAssets().open("privacy_policy.html")) {
			// readAllBytes reads the whole asset into memory, and the bytes are decoded as UTF-8.
			String html = new String(in.readAllBytes(), "UTF-8");
			((TextView) findViewById(R.id.policy_txt)).setText(Html.fromHtml(html));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
