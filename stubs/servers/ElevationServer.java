// Stand-in for the OpenTopoData elevation API (api.opentopodata.org), used by the tests and tries on this machine.
// Answers GET /v1/<datasets>?locations=lat,lon|lat,lon...&interpolation=cubic with one result per location, in order,
// elevation = 100 + 10*lat + lon (in metres, rounded to 1 decimal), as {"status":"OK","results":[{"elevation":...,"location":{...},"dataset":...}]}.
// Bad requests get {"status":"INVALID_REQUEST","error":...} with 400 (404 for a wrong path), like the real API.
// The JDK HttpServer rejects a raw "|" in the request line (400 before any handler), so clients must send it as %7C.
// App setting: -Dradiusgo.elevationServer=<baseUrl> (see io.JsonElevationGetter).
package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class ElevationServer
{
	private final HttpServer server;

	private ElevationServer(HttpServer pServer)
	{
		server = pServer;
	}

	/**
	 * Die Stand-in-Höhe zu einer Koordinate, so wie sie der Server liefert.
	 */
	public static double elevation(double lat, double lon)
	{
		// Fixed formula, not OpenTopoData terrain: lat 47.5, lon 11.2 gives 100 + 475 + 11.2 =
		// 586.2.
		return Math.round((100.0 + 10.0 * lat + lon) * 10.0) / 10.0;
	}

	/**
	 * Startet den Server auf einem freien Loopback-Port.
	 */
	public static ElevationServer start() throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/v1/", ElevationServer::handle);
		server.start();
		return new ElevationServer(server);
	}

	/**
	 * @return z.B. "http://127.0.0.1:34567" (ohne "/v1" und ohne "/" am Ende)
	 */
	public String getBaseUrl()
	{
		return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
	}

	public void stop()
	{
		server.stop(0);
	}

	private static void handle(HttpExchange exchange) throws IOException
	{
		String dataset = exchange.getRequestURI().getPath().substring("/v1/".length());
		String locations = null;
		// Interpolation is ignored here, unlike OpenTopoData, which uses it to pick nearest,
		// bilinear or cubic sampling.
		String query = exchange.getRequestURI().getRawQuery();
		if(query != null)
			for(String param : query.split("&"))
				if(param.startsWith("locations="))
					locations = URLDecoder.decode(param.substring("locations=".length()), StandardCharsets.UTF_8);

		if(!exchange.getRequestMethod().equals("GET") || dataset.isEmpty() || dataset.contains("/"))
		{
			send(exchange, 404, "{\"status\":\"INVALID_REQUEST\",\"error\":\"Dataset not found.\"}");
			return;
		}
		if(locations == null || locations.isEmpty())
		{
			send(exchange, 400, "{\"status\":\"INVALID_REQUEST\",\"error\":\"No locations provided.\"}");
			return;
		}

		String[] points = locations.split("\\|");
		if(points.length > 100)
		{
			send(exchange, 400, "{\"status\":\"INVALID_REQUEST\",\"error\":\"Too many locations provided (" + points.length + "), the limit is 100.\"}");
			return;
		}

		StringBuilder json = new StringBuilder("{\"status\":\"OK\",\"results\":[");
		for(int i = 0; i < points.length; i++)
		{
			double lat, lon;
			try
			{
				String[] latLon = points[i].split(",");
				if(latLon.length != 2)
					throw new NumberFormatException();
				lat = Double.parseDouble(latLon[0].trim());
				lon = Double.parseDouble(latLon[1].trim());
			}
			catch(NumberFormatException e)
			{
				send(exchange, 400, "{\"status\":\"INVALID_REQUEST\",\"error\":\"Unable to parse location '" + points[i].replace("\"", "") + "' in position " + (i + 1) + ".\"}");
				return;
			}
			if(i > 0)
				json.append(',');
			json.append(String.format(Locale.ROOT, "{\"dataset\":\"%s\",\"elevation\":%s,\"location\":{\"lat\":%s,\"lng\":%s}}",
					dataset.split(",")[0], elevation(lat, lon), lat, lon));
		}
		json.append("]}");
		send(exchange, 200, json.toString());
	}

	private static void send(HttpExchange exchange, int code, String body) throws IOException
	{
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(code, bytes.length);
		try(OutputStream out = exchange.getResponseBody())
		{
			out.write(bytes);
		}
		exchange.close();
	}

	public static void main(String[] args) throws IOException
	{
		ElevationServer elevationServer = start();
		System.out.println("ElevationServer: " + elevationServer.getBaseUrl() + "/v1/<datasets>?locations=lat,lon|...&interpolation=cubic");
	}
}
