// Stand-in for the two servers that the app downloads from and that can't be had here: the
// database update server (GET /exo/ExoOut.php) and the NASA ADS basic search (POST
// /cgi-bin/nph-basic_connect). It answers both on this machine, port 80, from the change log and
// the publication list beside it; stubs/hosts points their host names here.
// Alone: java stubs/server/StubServer.java [folder of its data, default stubs/server]
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubServer
{
	private static final String SEPARATOR = "<tr><td colspan=6><HR></td></tr>\n";
	private final HttpServer m_Server;

	public StubServer(File folder) throws IOException
	{
		List<String> changes = Files.readAllLines(new File(folder, "changelog.txt").toPath());
		List<String> publications = Files.readAllLines(new File(folder, "publications.txt").toPath());
		m_Server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		m_Server.createContext("/exo/ExoOut.php", exchange -> {
			LocalDate since = parseDate(form(exchange.getRequestURI().getRawQuery()).get("Date"));
			StringBuilder out = new StringBuilder();
			for (String line : changes)
			{
				String[] change = line.split("\t", 2);
				if (change.length == 2 && parseDate(change[0]).isAfter(since))
					out.append(change[1]).append(";\n");
			}
			reply(exchange, out.toString());
		});
		m_Server.createContext("/cgi-bin/nph-basic_connect", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String search = form(body).getOrDefault("qsearch", "").toLowerCase();
			StringBuilder out = new StringBuilder("<html><body><table>\n");
			for (String line : publications)
			{
				// objects, title, authors, address
				String[] p = line.split("\t");
				if (p.length < 4 || !(p[0] + "\t" + p[1]).toLowerCase().contains(search))
					continue;
				out.append(SEPARATOR)
					.append("<tr><td align=\"left\" valign=\"top\" colspan=3><font size='-1'>").append(p[1]).append("</td>\n")
					.append("<td align=\"left\" valign=\"top\" width=\"25%\"><font size='-1'>").append(p[2]).append("</td></tr>\n")
					.append("<tr><td>&nbsp;<a href=\"").append(p[3]).append("\">Abstract</a></td></tr>\n");
			}
			reply(exchange, out.append(SEPARATOR).append("</table></body></html>\n").toString());
		});
		m_Server.start();
	}

	public void stop()
	{
		m_Server.stop(0);
	}

	/** Dates as the app writes them: year-month-day, no padding. */
	private static LocalDate parseDate(String date)
	{
		String[] ymd = date.trim().split("-");
		return LocalDate.of(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
	}

	private static Map<String, String> form(String encoded)
	{
		Map<String, String> ret = new HashMap<String, String>();
		for (String pair : encoded == null ? new String[0] : encoded.split("&"))
		{
			String[] kv = pair.split("=", 2);
			ret.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
					kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		return ret;
	}

	private static void reply(HttpExchange exchange, String text) throws IOException
	{
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException
	{
		new StubServer(new File(args.length > 0 ? args[0] : "stubs/server"));
		System.out.println("Stand-in servers on port 80");
	}
}
