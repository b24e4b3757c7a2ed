// The backend replacement: a small HTTP server on 127.0.0.1 that stands for the app's server. The JVM's
// proxy setting (http.proxyHost/http.proxyPort) carries every literal URL of the app here unchanged; it
// dispatches on the path's last segment and the "method" parameter, whatever the host, and serves the
// files under stubs/backend/files for any other path. Its Store holds the seed data and what the app sends.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class BackendServer {

	/** One endpoint: the request's fields in, the answer (a JSON or HTML text) out. */
	public interface Endpoint {
		String handle(Request request) throws Exception;
	}

	/** The fields of a request (query, form or multipart) and its uploaded files. */
	public static class Request {
		public final Map<String, String> params = new LinkedHashMap<String, String>();
		public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
		public final Map<String, String> fileNames = new LinkedHashMap<String, String>();

		public String get(String key) {
			return params.get(key);
		}
	}

	static final Map<String, Endpoint> ROUTES = new HashMap<String, Endpoint>();
	public static final File FILES = new File("stubs/backend/files");
	public static final File UPLOADS = new File("target/uploads");
	private static HttpServer server;

	/** Registers an endpoint under a path name such as "login.do" and a method such as "doLogin". */
	public static void route(String path, String method, Endpoint endpoint) {
		ROUTES.put(path + "?" + method, endpoint);
	}

	public static int port() {
		return Integer.parseInt(System.getProperty("galbezo.server.port", "18080"));
	}

	/**
	 * Starts the server once for this class loader. A server that another class loader of this JVM
	 * started (a test sandbox before this one) is stopped first, so the store that answers is this one's.
	 */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		Object old = System.getProperties().get("galbezo.server");
		if (old instanceof HttpServer) {
			((HttpServer) old).stop(0);
		}
		Apis.registerAll();
		Store.reset();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port()), 50);
		server.createContext("/", BackendServer::serve);
		server.setExecutor(Executors.newFixedThreadPool(4));
		server.start();
		System.getProperties().put("galbezo.server", server);
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("backend replacement listening on 127.0.0.1:" + port());
	}

	private static void serve(HttpExchange ex) throws IOException {
		byte[] out;
		int code = 200;
		String type = "application/json; charset=UTF-8";
		try {
			String path = ex.getRequestURI().getPath();
			Request request = parse(ex);
			String name = path.substring(path.lastIndexOf('/') + 1);
			Endpoint endpoint = ROUTES.get(name + "?" + request.get("method"));
			if (endpoint != null) {
				String answer;
				synchronized (Store.class) {
					answer = endpoint.handle(request);
				}
				if (answer.startsWith("<")) {
					type = "text/html; charset=UTF-8";
				}
				out = answer.getBytes(StandardCharsets.UTF_8);
			} else {
				File file = staticFile(path);
				if (file == null) {
					code = 404;
					out = ("no such endpoint or file: " + path).getBytes(StandardCharsets.UTF_8);
					type = "text/plain";
				} else {
					out = Files.readAllBytes(file.toPath());
					type = file.getName().endsWith(".html") ? "text/html; charset=UTF-8" : "application/octet-stream";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			code = 500;
			out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	/** A served file: an upload under target/uploads, else a file under stubs/backend/files, by its name. */
	private static File staticFile(String path) {
		String name = path.substring(path.lastIndexOf('/') + 1);
		for (File dir : new File[] { UPLOADS, FILES }) {
			File f = new File(dir, name);
			if (!name.isEmpty() && f.isFile()) {
				return f;
			}
		}
		return null;
	}

	private static Request parse(HttpExchange ex) throws IOException {
		Request r = new Request();
		decode(ex.getRequestURI().getRawQuery(), r.params);
		byte[] body = readAll(ex.getRequestBody());
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			multipart(body, type.substring(type.indexOf("boundary=") + 9), r);
		} else if (body.length > 0) {
			decode(new String(body, StandardCharsets.UTF_8), r.params);
		}
		return r;
	}

	private static void decode(String query, Map<String, String> into) {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			String v = i < 0 ? "" : pair.substring(i + 1);
			into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	private static void multipart(byte[] body, String boundary, Request r) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + boundary)) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0) {
				continue;
			}
			String headers = part.substring(0, head);
			String content = part.substring(head + 4, part.length() - 2);
			String name = between(headers, "name=\"");
			String fileName = between(headers, "filename=\"");
			byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
			if (fileName == null) {
				r.params.put(name, new String(bytes, StandardCharsets.UTF_8));
			} else {
				r.files.put(name, bytes);
				r.fileNames.put(name, fileName);
			}
		}
	}

	private static String between(String s, String start) {
		int i = s.indexOf(start);
		return i < 0 ? null : s.substring(i + start.length(), s.indexOf('"', i + start.length()));
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
