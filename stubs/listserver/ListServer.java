// A stand-in for the maker's "more apps" list server: serves the two app lists (/left.json,
// /right.json) and their icons (/icons/<n>.png, one solid colour each) on localhost.
package listserver;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import javax.imageio.ImageIO;

public class ListServer {
	// Made-up apps: 0-3 are the left list, 4-7 the right; each list holds this app's own package too.
	static String[][] APPS = { { "Puzzle Garden", "com.example.puzzlegarden" },
			{ "Night Sky Map", "com.example.nightsky" }, { "Quick Notes", "com.example.quicknotes" },
			{ "This App", "com.garnoro.text.gif" }, { "Beat Drummer", "com.example.beatdrummer" },
			{ "Recipe Box", "com.example.recipebox" }, { "Pixel Runner", "com.example.pixelrunner" },
			{ "This App", "com.garnoro.text.gif" } };
	static int[] COLORS = { 0xE53935, 0x43A047, 0x1E88E5, 0x757575, 0xFDD835, 0x8E24AA, 0xFB8C00, 0x757575 };
	HttpServer server;

	public static ListServer start(int port) {
		try {
			ListServer s = new ListServer();
			s.server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
			String base = "http://localhost:" + s.server.getAddress().getPort();
			s.server.createContext("/", ex -> {
				String p = ex.getRequestURI().getPath(), type = "application/json";
				byte[] body = null;
				if (p.equals("/left.json"))
					body = list(base, 0).getBytes("UTF-8");
				else if (p.equals("/right.json"))
					body = list(base, 4).getBytes("UTF-8");
				else if (p.matches("/icons/[0-7]\\.png")) {
					body = icon(COLORS[p.charAt(7) - '0']);
					type = "image/png";
				}
				if (body == null) {
					ex.sendResponseHeaders(404, -1);
				} else {
					ex.getResponseHeaders().set("Content-Type", type);
					ex.sendResponseHeaders(200, body.length);
					ex.getResponseBody().write(body);
				}
				ex.close();
			});
			s.server.start();
			return s;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void stop() {
		server.stop(0);
	}

	static String list(String base, int from) {
		StringBuilder sb = new StringBuilder("{\"data\":[");
		for (int i = from; i < from + 4; i++)
			sb.append(i > from ? "," : "").append("{\"app_name\":\"").append(APPS[i][0])
					.append("\",\"package_name\":\"").append(APPS[i][1])
					.append("\",\"app_icon\":\"").append(base).append("/icons/").append(i).append(".png\"}");
		return sb.append("]}").toString();
	}

	static byte[] icon(int rgb) throws IOException {
		BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 48; y++)
			for (int x = 0; x < 48; x++)
				img.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
