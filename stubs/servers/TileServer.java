// Stand-in for the OpenTopoMap tile server (a.tile.opentopomap.org), used by the tests and tries on this machine.
// Answers every GET /{z}/{x}/{y}.png with the same plain 256x256 placeholder PNG, 404 for everything else.
// App setting: -Dradiusgo.tileServer=<baseUrl> (see galriro.TileZXY.getTileUrl()).
package servers;

import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

public class TileServer
{
	private final HttpServer server;

	private TileServer(HttpServer pServer)
	{
		server = pServer;
	}

	/**
	 * Startet den Server auf einem freien Loopback-Port.
	 */
	public static TileServer start() throws IOException
	{
		byte[] png = placeholderPng();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange ->
		{
			// Any z/x/y gets one plain image, unlike OpenTopoMap, which serves rendered map tiles.
			boolean isTile = exchange.getRequestMethod().equals("GET")
					&& exchange.getRequestURI().getPath().matches("/\\d+/\\d+/\\d+\\.png");
			if(isTile)
			{
				exchange.getResponseHeaders().set("Content-Type", "image/png");
				exchange.sendResponseHeaders(200, png.length);
				try(OutputStream out = exchange.getResponseBody())
				{
					out.write(png);
				}
			}
			else
				exchange.sendResponseHeaders(404, -1);
			exchange.close();
		});
		server.start();
		return new TileServer(server);
	}

	/**
	 * @return z.B. "http://127.0.0.1:34567" (ohne "/" am Ende)
	 */
	public String getBaseUrl()
	{
		return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
	}

	public void stop()
	{
		server.stop(0);
	}

	private static byte[] placeholderPng() throws IOException
	{
		BufferedImage image = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(0xE0, 0xE8, 0xD0));
		g.fillRect(0, 0, 256, 256);
		g.dispose();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(image, "png", bytes);
		return bytes.toByteArray();
	}

	public static void main(String[] args) throws IOException
	{
		TileServer tileServer = start();
		System.out.println("TileServer: " + tileServer.getBaseUrl() + "/{z}/{x}/{y}.png");
	}
}
