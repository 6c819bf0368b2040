/*
 * Performs a blocking HTTP request to one URL and keeps the whole body as a UTF-8 string.
 */
package com.garnoro.text.gif.exit;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Fetches one URL and keeps the body. */
public class RestClient {
	String url, response;

	public RestClient(String url) {
		this.url = url;
	}

	/** Only GET (0) is used. */
	public void execute(int method) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// HttpURLConnection throws here for error status codes, so response stays null, and
		// getResponse returns null until an execute succeeds.
		try (InputStream in = conn.getInputStream()) {
			response = new String(in.readAllBytes(), "UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	public String getResponse() {
		return response;
	}
}
