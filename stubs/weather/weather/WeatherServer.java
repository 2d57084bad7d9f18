/*
 * STAND-IN for the weather server that the theme's WeatherService asks, which can't be had here.
 * An HTTP server on loopback that answers from the cities in weather-cities.csv (stubs/weather/data):
 *   GET /weather?id=ID            the city with that id
 *   GET /weather?lat=LAT&lon=LON  the city nearest to that point
 * with {"id", "name", "type", "curr", "high", "low"} (type 2-8 as WeatherView reads it, °F). An
 * unknown city answers 404, a malformed query 400, both with {"error": ...}.
 */
package weather;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class WeatherServer {
	private static final class City {
		String id, name;
		double lat, lon;
		int type;
		float curr, high, low;
	}

	private final List<City> cities = new ArrayList<>();
	private final HttpServer server;

	/** Starts serving on localhost; port 0 takes a free port. */
	public WeatherServer(int port) throws IOException {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				WeatherServer.class.getResourceAsStream("/weather-cities.csv"), StandardCharsets.UTF_8))) {
			for (String line; (line = in.readLine()) != null;) {
				if (line.isBlank() || line.startsWith("#")) {
					continue;
				}
				String[] f = line.split(",");
				City c = new City();
				c.id = f[0];
				c.name = f[1];
				c.lat = Double.parseDouble(f[2]);
				c.lon = Double.parseDouble(f[3]);
				c.type = Integer.parseInt(f[4]);
				c.curr = Float.parseFloat(f[5]);
				c.high = Float.parseFloat(f[6]);
				c.low = Float.parseFloat(f[7]);
				cities.add(c);
			}
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), port), 0);
		server.createContext("/weather", this::answer);
		server.start();
	}

	/** The address to put in the theme's "weather_server" setting. */
	public String url() {
		return "http://localhost:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		int code = 200;
		String body;
		try {
			City city = query.containsKey("id") ? byId(query.get("id"))
					: nearest(Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lon")));
			if (city == null) {
				code = 404;
				body = error("unknown city " + query.get("id"));
			} else {
				body = String.format(Locale.ROOT,
						"{\"id\":\"%s\",\"name\":\"%s\",\"type\":%d,\"curr\":%.1f,\"high\":%.1f,\"low\":%.1f}",
						escape(city.id), escape(city.name), city.type, city.curr, city.high, city.low);
			}
		} catch (RuntimeException e) {
			code = 400;
			body = error("expected id, or lat and lon");
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private City byId(String id) {
		for (City c : cities) {
			if (c.id.equals(id)) {
				return c;
			}
		}
		return null;
	}

	// great-circle distance, by the haversine formula
	private City nearest(double lat, double lon) {
		City best = null;
		double bestDistance = Double.MAX_VALUE;
		for (City c : cities) {
			double dLat = Math.toRadians(c.lat - lat);
			double dLon = Math.toRadians(c.lon - lon);
			double a = Math.pow(Math.sin(dLat / 2), 2)
					+ Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(c.lat)) * Math.pow(Math.sin(dLon / 2), 2);
			double distance = Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
			if (distance < bestDistance) {
				bestDistance = distance;
				best = c;
			}
		}
		return best;
	}

	private static String error(String message) {
		return "{\"error\":\"" + escape(message) + "\"}";
	}

	private static String escape(String s) {
		return s.replace("\\", "\\\\").replace("\"", "\\\"");
	}
}
