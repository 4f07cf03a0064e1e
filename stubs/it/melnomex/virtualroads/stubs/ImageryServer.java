// Stand-in for the public street-imagery service named in the seeded route step URLs, which no machine here can reach.
package it.melnomex.virtualroads.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

/**
 * Answers every GET on 127.0.0.1 with a 640x480 JPEG drawn from the request: the background
 * colour comes from a hash of the query and the path and query are written on it.
 */
public class ImageryServer implements HttpHandler {

	private HttpServer server;

	/** Binds 127.0.0.1 on the given port (0 picks a free one) and returns the bound port. */
	public int start(int port) throws IOException {
		System.setProperty("java.awt.headless", "true");
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
		return getPort();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The URL of a route step image for the given query string. */
	public String url(String query) {
		return "http://127.0.0.1:" + getPort() + "/streetview?" + query;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			if(!"GET".equals(exchange.getRequestMethod())) {
				exchange.sendResponseHeaders(405, -1);
				return;
			}
			String path = exchange.getRequestURI().getRawPath();
			String query = exchange.getRequestURI().getRawQuery();
			byte[] jpeg = render(path, query == null ? "" : query);
			exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
			exchange.sendResponseHeaders(200, jpeg.length);
			try(OutputStream out = exchange.getResponseBody()) {
				out.write(jpeg);
			}
		} finally {
			exchange.close();
		}
	}

	static byte[] render(String path, String query) throws IOException {
		BufferedImage image = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		Color background = new Color(query.hashCode() & 0xFFFFFF);
		g.setColor(background);
		g.fillRect(0, 0, 640, 480);
		// Dark text on light backgrounds, light text on dark ones.
		int luma = (background.getRed() * 299 + background.getGreen() * 587 + background.getBlue() * 114) / 1000;
		g.setColor(luma > 128 ? Color.BLACK : Color.WHITE);
		g.drawString(path, 10, 20);
		// Each query parameter on its own line.
		int y = 40;
		for(String part : query.split("&")) {
			g.drawString(part, 10, y);
			y += 20;
		}
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "jpg", out);
		return out.toByteArray();
	}
}
