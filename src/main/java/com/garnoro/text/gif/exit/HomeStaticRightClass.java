package com.garnoro.text.gif.exit;

/** One app of the right "more apps" list. */
public class HomeStaticRightClass {
	public String app_name, app_pakage_name, app_icon_url;
}
