package com.garnoro.text.gif.exit;

/** One app of the left "more apps" list. */
public class HomeStaticLeftClass {
	public String app_name, app_pakage_name, app_icon_url;
}
