package stubserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's server: serves the files of a data folder on a free loopback port. A
 * request for path P with query Q gets the first file of P_Q.json (Q with '&' as '_'), P.json
 * and P; none gives 404. Each request's path and query are kept in {@link #requests}, the last
 * request's headers in {@link #headers}.
 */
public class DataServer implements HttpHandler {

	public volatile File folder;
	public final List<String> requests = new CopyOnWriteArrayList<String>();
	public volatile Headers headers;
	private final HttpServer server;

	public DataServer(File folder) throws IOException {
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.start();
	}

	/** The base address to give the app as server.base. */
	public String base() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(1);
		String query = exchange.getRequestURI().getRawQuery();
		headers = exchange.getRequestHeaders();
		requests.add(query == null ? path : path + "?" + query);
		File file = null;
		for (String name : new String[] { query == null ? null : path + "_" + query.replace('&', '_') + ".json",
				path + ".json", path }) {
			if (name != null && new File(folder, name).isFile()) {
				file = new File(folder, name);
				break;
			}
		}
		byte[] body = file == null ? new byte[0] : Files.readAllBytes(file.toPath());
		exchange.getResponseHeaders().set("Content-Type", file != null && file.getName().endsWith(".png")
				? "image/png" : "application/json; charset=utf-8");
		exchange.sendResponseHeaders(file == null ? 404 : 200, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
