/*
 * Data-server stand-in: the app's real server is not part of this project. It serves the record
 * (type, id) at GET /TYPE/ID from the file FOLDER/TYPE/ID, and answers 404 for a record it
 * lacks. Start: java -cp target/classes dataserver.DataServer FOLDER [PORT] (port 8086 by
 * default, on 127.0.0.1 only).
 */
package dataserver;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpServer;

public final class DataServer {
	private DataServer() {
	}

	public static HttpServer start(final File folder, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			String[] parts = exchange.getRequestURI().getPath().split("/");
			File file = parts.length == 3 && parts[1].matches("\\d+") && parts[2].matches("\\d+")
				? new File(new File(folder, parts[1]), parts[2]) : null;
			byte[] body = file != null && file.isFile() ? Files.readAllBytes(file.toPath()) : null;
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				if (body != null) {
					out.write(body);
				}
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 8086;
		start(new File(args[0]), port);
		System.out.println("Data server on 127.0.0.1:" + port + ", serving " + new File(args[0]).getAbsolutePath());
	}
}
