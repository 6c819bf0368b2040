package com.garnoro.text.gif.exit;

/**
 * Asset paths of the app's fonts and the URLs of the two "more apps" lists. The list server's base
 * URL comes from the system property "list.server".
 */
public class AppHelper {
	public static String app_font_path = "font/app_font.ttf", roboto_font_path = "font/Roboto-Regular.ttf";
	static String list_server = System.getProperty("list.server", "http://localhost:8642");
	public static String home_static_left_url = list_server + "/left.json",
			home_static_right_url = list_server + "/right.json";
}
