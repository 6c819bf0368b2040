package com.garnoro.text.gif.exit;

/** The footer link's policy page: the same bundled page. */
public class PolicyWebActivity extends PrivacyPolicyActivity {
}
