package com.evrovan.udp.httprequest.core;

import com.evrovan.udp.httprequest.params.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The push client's small HTTP client. A request runs once, on its own thread, when execute is
 * called, and hands the answer to its listener (if any) on that thread.
 *
 * retryTimes: how many more times a request that got no answer is sent again.
 * method: METHOD_GET (parameters in the query) or METHOD_POST (parameters as a form, or a
 * multipart form when files were added).
 */
public class HttpRequest {
	public static final int METHOD_GET = 10;
	public static final int METHOD_POST = 11;

	private static final int TIMEOUT = 20 * 1000;
	private static final String BOUNDARY = "----pushformboundary7d9c";

	private final int retryTimes;
	private final int method;
	private final String url;
	private final ResponseListener listener;
	private final RequestParams params = new RequestParams();
	private final HashMap<String, String> headers = new HashMap<String, String>();
	private final LinkedHashMap<String, File> files = new LinkedHashMap<String, File>();

	public HttpRequest(int retryTimes, int method, String url, ResponseListener listener) {
		this.retryTimes = retryTimes;
		this.method = method;
		this.url = url;
		this.listener = listener;
	}

	public RequestParams getParams() {
		return params;
	}

	public HashMap<String, String> getHeaders() {
		return headers;
	}

	public void addFile(String name, File file) {
		files.put(name, file);
	}

	public void execute() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				int status = -1;
				String data = null;
				for (int i = 0; i <= retryTimes && status == -1; i++) {
					try {
						data = null;
						HttpURLConnection connection = send();
						status = connection.getResponseCode();
						InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
						data = in == null ? null : read(in);
						connection.disconnect();
					} catch (Exception e) {
						e.printStackTrace();
						status = -1;
					}
				}
				if (listener != null) {
					try {
						listener.onResponse(status, data);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}, "push-http").start();
	}

	private HttpURLConnection send() throws Exception {
		String query = params.toQueryString();
		String target = url;
		if (method == METHOD_GET && query.length() > 0) {
			target += (url.indexOf('?') < 0 ? "?" : "&") + query;
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		for (Map.Entry<String, String> header : headers.entrySet()) {
			if (header.getValue() != null) {
				connection.setRequestProperty(header.getKey(), header.getValue());
			}
		}
		if (method == METHOD_GET) {
			connection.setRequestMethod("GET");
			return connection;
		}
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		byte[] body;
		if (files.isEmpty()) {
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			body = query.getBytes("UTF-8");
		} else {
			connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			body = multipart();
		}
		connection.setFixedLengthStreamingMode(body.length);
		OutputStream out = connection.getOutputStream();
		out.write(body);
		out.close();
		return connection;
	}

	private byte[] multipart() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Map.Entry<String, String> param : params.getParams().entrySet()) {
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + param.getKey()
					+ "\"\r\n\r\n" + param.getValue() + "\r\n").getBytes("UTF-8"));
		}
		for (Map.Entry<String, File> file : files.entrySet()) {
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + file.getKey()
					+ "\"; filename=\"" + file.getValue().getName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			FileInputStream in = new FileInputStream(file.getValue());
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		return out.toByteArray();
	}

	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		in.close();
		return new String(out.toByteArray(), "UTF-8");
	}
}
