// Stand-in for KJFrame's KJHttp: GET, POST (form or multipart) and download over HttpURLConnection on
// a worker thread, with the callbacks delivered on the main thread.
package org.kymjs.kjframe;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.os.Handler;
import android.os.Looper;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;

public class KJHttp {
	private static final ExecutorService WORKERS = Executors.newFixedThreadPool(3);
	private final HttpConfig config;
	private final Handler main = new Handler(Looper.getMainLooper());

	public KJHttp() {
		this(new HttpConfig());
	}

	public KJHttp(HttpConfig config) {
		this.config = config;
	}

	/**
	 * Does nothing in this stub, because no response cache is kept, whereas KJFrame's KJHttp
	 * empties its HTTP cache here.
	 */
	public void cleanCache() {
	}

	public void get(String url, HttpCallBack callback) {
		get(url, new HttpParams(), callback);
	}

	public void get(String url, HttpParams params, HttpCallBack callback) {
		String query = params.encoded();
		request(query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query, null, null, callback);
	}

	public void post(String url, HttpParams params, HttpCallBack callback) {
		request(url, params, null, callback);
	}

	public void download(String storeFilePath, String url, HttpCallBack callback) {
		request(url, null, new File(storeFilePath), callback);
	}

	private void request(final String url, final HttpParams params, final File store, final HttpCallBack callback) {
		WORKERS.execute(new Runnable() {
			@Override
			public void run() {
				try {
					final byte[] body = execute(url, params, store, callback);
					main.post(new Runnable() {
						@Override
						public void run() {
							callback.onSuccess(body);
							callback.onFinish();
						}
					});
				} catch (final HttpError e) {
					fail(callback, e.code, e.getMessage());
				} catch (final IOException e) {
					fail(callback, -1, "网络连接失败: " + e.getMessage());
				}
			}
		});
	}

	private void fail(final HttpCallBack callback, final int code, final String msg) {
		main.post(new Runnable() {
			@Override
			public void run() {
				callback.onFailure(code, msg);
				callback.onFinish();
			}
		});
	}

	private byte[] execute(String url, HttpParams params, File store, final HttpCallBack callback) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(config.timeOut);
		conn.setReadTimeout(config.timeOut);
		if (params != null) {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			if (params.fileParams.isEmpty()) {
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(params.encoded().getBytes(StandardCharsets.UTF_8));
				out.close();
			} else {
				writeMultipart(conn, params);
			}
		}
		int code = conn.getResponseCode();
		if (code >= 400) {
			throw new HttpError(code, "HTTP " + code + " " + conn.getResponseMessage());
		}
		final long total = conn.getContentLengthLong();
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		OutputStream out = bytes;
		if (store != null) {
			if (store.getParentFile() != null) {
				store.getParentFile().mkdirs();
			}
			out = new FileOutputStream(store);
		}
		byte[] buffer = new byte[8192];
		long done = 0;
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
			done += n;
			if (store != null) {
				final long current = done;
				main.post(new Runnable() {
					@Override
					public void run() {
						callback.onLoading(total, current);
					}
				});
			}
		}
		in.close();
		out.close();
		conn.disconnect();
		return store != null ? new byte[0] : bytes.toByteArray();
	}

	private static void writeMultipart(HttpURLConnection conn, HttpParams params) throws IOException {
		String boundary = "----kjframe" + System.nanoTime();
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		OutputStream out = conn.getOutputStream();
		for (Map.Entry<String, String> e : params.urlParams.entrySet()) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes(StandardCharsets.UTF_8));
		}
		for (Map.Entry<String, File> e : params.fileParams.entrySet()) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ "\"; filename=\"" + e.getValue().getName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
			InputStream in = new FileInputStream(e.getValue());
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			out.write("\r\n".getBytes(StandardCharsets.UTF_8));
		}
		out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		out.close();
	}

	private static class HttpError extends IOException {
		final int code;

		HttpError(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}
}
