/*
 * Stand-in for the push server (which can't be had here) that the push client com.evrovan.udp.push talks to: a small
 * working server on the loopback interface.
 * - HTTP (the client's push_config_base / push_report_base): GET config/pushserver.do?udid=... answers where the push
 *   server listens, {"code":"200","data":{"host":"127.0.0.1","port":"N"}}; POST report/device_info, report/log.do,
 *   report/consumption (form field data) and report/push_operation.do (multipart field upload) answer {"code":"200"}.
 * - TCP push server, frames as the client's connection/Connection.java writes them: [lenHi, lenLo, 1, type] + body,
 *   len = body length + 2. It logs a client in (11) with a client id and the heartbeat time, binds (12) and unbinds
 *   (18) app ids, takes acks (15), clicks (16), pings (1) and the rest, and answers with result frames (20). It sends
 *   the messages (14) it is given to the clients bound to their app id, or keeps them until such a client binds.
 *
 * Start: java -cp <classes>:<android-all jar (org.json)> standin.push.PushServerStandIn [httpPort [pushPort]]
 *   (defaults 8091, as res/values/push.xml says, and 8092; 0 = a free port). Then, on its standard input:
 *   notify APPID TITLE TEXT...   sends a notification      payload APPID JSON   sends a payload      quit
 */
package standin.push;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.HttpExchangeRequest;

public class PushServerStandIn {

	public static final int DEFAULT_HTTP_PORT = 8091;
	public static final int DEFAULT_PUSH_PORT = 8092;

	public static final int TYPE_PING = 1;
	public static final int TYPE_LOGIN = 11;
	public static final int TYPE_BIND = 12;
	public static final int TYPE_MESSAGE = 14;
	public static final int TYPE_ACK = 15;
	public static final int TYPE_CLICK = 16;
	public static final int TYPE_UNBIND = 18;
	public static final int TYPE_LOGOUT = 19;
	public static final int TYPE_RESULT = 20;
	public static final int TYPE_UPLOAD = 21;

	/** A frame a client sent: its type and its body (null for a frame without body). */
	public static class Frame {
		public final int type;
		public final byte[] body;

		Frame(int type, byte[] body) {
			this.type = type;
			this.body = body;
		}

		/** The body as UTF-8 text, null without body. */
		public String text() {
			return body == null ? null : new String(body, StandardCharsets.UTF_8);
		}

		@Override
		public String toString() {
			return type + (type == TYPE_UPLOAD ? " (" + body.length + " bytes)" : " " + text());
		}
	}

	private final int httpPortWanted;
	private final int pushPortWanted;
	private HttpServer http;
	private ServerSocket push;
	private volatile boolean running;
	private boolean log;

	private final List<Client> clients = new CopyOnWriteArrayList<Client>();
	private final List<Frame> received = new ArrayList<Frame>();
	// guarded by this
	private final Map<String, String> clientIds = new HashMap<String, String>();
	private final Set<String> rejectedUdids = new HashSet<String>();
	private final Map<String, List<JSONObject>> pending = new HashMap<String, List<JSONObject>>();
	private int heartbeatSeconds = 300;
	private int busyMinutes = 0;
	private int lastId = 0;

	public PushServerStandIn(int httpPort, int pushPort) {
		this.httpPortWanted = httpPort;
		this.pushPortWanted = pushPort;
	}

	public synchronized void start() throws IOException {
		InetAddress loopback = InetAddress.getLoopbackAddress();
		push = new ServerSocket(pushPortWanted, 50, loopback);
		http = HttpServer.create(new InetSocketAddress(loopback, httpPortWanted), 0);
		http.createContext("/config/pushserver.do", new ConfigHandler());
		http.createContext("/report/", new ReportHandler());
		http.start();
		running = true;
		Thread acceptor = new Thread(new Runnable() {
			@Override
			public void run() {
				accept();
			}
		}, "push-standin-accept");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	/** Stops both servers and closes every client connection. */
	public void stop() {
		running = false;
		if (http != null) {
			http.stop(0);
		}
		try {
			if (push != null) {
				push.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		for (Client client : clients) {
			client.close();
		}
	}

	public int getHttpPort() {
		return http.getAddress().getPort();
	}

	public int getPushPort() {
		return push.getLocalPort();
	}

	/** The base URL for push_config_base and push_report_base. */
	public String getBaseUrl() {
		return "http://127.0.0.1:" + getHttpPort() + "/";
	}

	/** The heartbeat time (seconds) given with each login; 300 unless set. */
	public synchronized void setHeartbeatSeconds(int seconds) {
		heartbeatSeconds = seconds;
	}

	/** While minutes > 0, logins are refused with code 1017 and that sleep time (a busy server); 0 ends it. */
	public synchronized void setBusy(int minutes) {
		busyMinutes = minutes;
	}

	/** Logins with this udid are refused with code 1018 (the client must make a new udid). */
	public synchronized void rejectUdid(String udid) {
		rejectedUdids.add(udid);
	}

	/** Open client connections. */
	public int clientCount() {
		return clients.size();
	}

	/** Sends a notification (message_type "1", data {"title","text"}) to app appid; returns its message id. */
	public String sendNotification(long appid, String title, String text) {
		JSONObject data = new JSONObject();
		try {
			data.put("title", title);
			data.put("text", text);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return send(appid, "1", null, data);
	}

	/** Sends a payload (message_type "0") to app appid; returns its message id. */
	public String sendPayload(long appid, String payload) {
		return send(appid, "0", payload, null);
	}

	/** Every frame received so far, in order. */
	public List<Frame> received() {
		synchronized (received) {
			return new ArrayList<Frame>(received);
		}
	}

	/** The first frame of this type received, waiting up to timeoutMillis for it; null if none came. */
	public Frame awaitFrame(int type, long timeoutMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMillis;
		synchronized (received) {
			while (true) {
				for (Frame frame : received) {
					if (frame.type == type) {
						return frame;
					}
				}
				long left = end - System.currentTimeMillis();
				if (left <= 0) {
					return null;
				}
				received.wait(left);
			}
		}
	}

	// messages

	private String send(long appid, String messageType, String payload, JSONObject data) {
		String id;
		JSONObject message = new JSONObject();
		synchronized (this) {
			id = String.valueOf(++lastId);
		}
		try {
			message.put("id", id);
			message.put("appid", String.valueOf(appid));
			message.put("message_type", messageType);
			if (payload != null) {
				message.put("payload", payload);
			}
			if (data != null) {
				message.put("data", data);
			}
			// the notification id on the device
			message.put("msg_key", Integer.parseInt(id));
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		String app = String.valueOf(appid);
		boolean sent = false;
		for (Client client : clients) {
			if (client.isBound(app)) {
				client.write(TYPE_MESSAGE, message);
				sent = true;
			}
		}
		if (!sent) {
			synchronized (this) {
				List<JSONObject> waiting = pending.get(app);
				if (waiting == null) {
					waiting = new ArrayList<JSONObject>();
					pending.put(app, waiting);
				}
				waiting.add(message);
			}
			log("message " + id + " kept until app " + app + " binds");
		}
		return id;
	}

	private synchronized List<JSONObject> takePending(String appid) {
		List<JSONObject> waiting = pending.remove(appid);
		return waiting == null ? new ArrayList<JSONObject>() : waiting;
	}

	// TCP

	private void accept() {
		while (running) {
			try {
				Socket socket = push.accept();
				Client client = new Client(socket);
				clients.add(client);
				Thread reader = new Thread(client, "push-standin-client");
				reader.setDaemon(true);
				reader.start();
			} catch (IOException e) {
				if (running) {
					e.printStackTrace();
				}
			}
		}
	}

	private class Client implements Runnable {
		private final Socket socket;
		private final DataOutputStream out;
		private String clientid;
		private final Set<String> bound = new HashSet<String>();

		Client(Socket socket) throws IOException {
			this.socket = socket;
			this.out = new DataOutputStream(socket.getOutputStream());
		}

		@Override
		public void run() {
			try {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				while (true) {
					byte[] head = new byte[4];
					in.readFully(head);
					int length = (head[0] & 0xff) * 256 + (head[1] & 0xff);
					if (length < 2) {
						throw new IOException("bad frame length " + length);
					}
					byte[] body = null;
					if (length > 2) {
						body = new byte[length - 2];
						in.readFully(body);
					}
					Frame frame = new Frame(head[3] & 0xff, body);
					log("received " + frame);
					synchronized (received) {
						received.add(frame);
						received.notifyAll();
					}
					handle(frame);
				}
			} catch (IOException e) {
				// the client went away (or stop closed the socket)
			} finally {
				close();
			}
		}

		private void handle(Frame frame) {
			try {
				switch (frame.type) {
				case TYPE_LOGIN:
					login(new JSONObject(frame.text()));
					break;
				case TYPE_BIND:
					bind(new JSONObject(frame.text()));
					break;
				case TYPE_UNBIND:
					unbind(new JSONObject(frame.text()));
					break;
				case TYPE_LOGOUT:
					synchronized (this) {
						clientid = null;
						bound.clear();
					}
					break;
				default:
					// ping, ack, click, active, inactive, upload: kept in received
					break;
				}
			} catch (JSONException e) {
				log("bad body of frame " + frame + ": " + e);
			}
		}

		private void login(JSONObject body) throws JSONException {
			String udid = body.isNull("udid") ? "" : body.getString("udid");
			JSONObject result = new JSONObject();
			result.put("op", "login");
			synchronized (PushServerStandIn.this) {
				if (udid.length() == 0 || rejectedUdids.contains(udid)) {
					result.put("code", 1018);
					result.put("msg", "unknown udid");
				} else if (busyMinutes > 0) {
					result.put("code", 1017);
					result.put("msg", "busy");
					result.put("sleep_time", String.valueOf(busyMinutes));
				} else {
					String id = clientIds.get(udid);
					if (id == null) {
						id = "c" + (clientIds.size() + 1) + "-" + Integer.toHexString(udid.hashCode());
						clientIds.put(udid, id);
					}
					synchronized (this) {
						clientid = id;
					}
					result.put("code", 200);
					result.put("clientid", id);
					result.put("heartbeat_time", String.valueOf(heartbeatSeconds));
				}
			}
			write(TYPE_RESULT, result);
		}

		private void bind(JSONObject body) throws JSONException {
			String appid = body.isNull("appid") ? "" : body.get("appid").toString();
			JSONObject result = new JSONObject();
			result.put("op", "bind");
			result.put("appid", appid);
			String id;
			synchronized (this) {
				id = clientid;
				if (id != null && appid.length() > 0) {
					bound.add(appid);
				}
			}
			if (id == null) {
				result.put("code", 403);
				result.put("msg", "not logged in");
			} else if (appid.length() == 0) {
				result.put("code", 400);
				result.put("msg", "no appid");
			} else {
				result.put("code", 200);
				result.put("clientid", id);
				result.put("msg", "bound " + body.optString("pack"));
			}
			write(TYPE_RESULT, result);
			if (id != null && appid.length() > 0) {
				for (JSONObject message : takePending(appid)) {
					write(TYPE_MESSAGE, message);
				}
			}
		}

		private void unbind(JSONObject body) throws JSONException {
			String appid = body.isNull("appid") ? "" : body.get("appid").toString();
			String id;
			synchronized (this) {
				id = clientid;
				bound.remove(appid);
			}
			JSONObject result = new JSONObject();
			result.put("op", "unbind");
			result.put("appid", appid);
			result.put("code", id == null ? 403 : 200);
			result.put("clientid", id);
			write(TYPE_RESULT, result);
		}

		synchronized boolean isBound(String appid) {
			return clientid != null && bound.contains(appid);
		}

		void write(int type, JSONObject body) {
			byte[] data = body.toString().getBytes(StandardCharsets.UTF_8);
			int length = data.length + 2;
			byte[] frame = new byte[data.length + 4];
			frame[0] = (byte) (length >> 8);
			frame[1] = (byte) length;
			frame[2] = 1;
			frame[3] = (byte) type;
			System.arraycopy(data, 0, frame, 4, data.length);
			try {
				synchronized (out) {
					out.write(frame);
					out.flush();
				}
				log("sent " + type + " " + body);
			} catch (IOException e) {
				close();
			}
		}

		void close() {
			clients.remove(this);
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	// HTTP

	private class ConfigHandler implements HttpHandler {
		@Override
		public void handle(HttpExchange exchange) throws IOException {
			HttpExchangeRequest request = new HttpExchangeRequest(exchange);
			String udid = request.get("udid");
			JSONObject answer = new JSONObject();
			try {
				if (udid == null || udid.length() == 0) {
					answer.put("code", "400");
				} else {
					JSONObject data = new JSONObject();
					data.put("host", push.getInetAddress().getHostAddress());
					data.put("port", String.valueOf(getPushPort()));
					answer.put("code", "200");
					answer.put("data", data);
				}
			} catch (JSONException e) {
				throw new IOException(e);
			}
			log("config " + request.path + " udid=" + udid + " -> " + answer);
			answer(exchange, answer);
		}
	}

	private class ReportHandler implements HttpHandler {
		@Override
		public void handle(HttpExchange exchange) throws IOException {
			HttpExchangeRequest request = new HttpExchangeRequest(exchange);
			boolean given = request.get("data") != null || request.files.containsKey("upload");
			JSONObject answer = new JSONObject();
			try {
				answer.put("code", given ? "200" : "400");
			} catch (JSONException e) {
				throw new IOException(e);
			}
			log("report " + request.path + " -> " + answer);
			answer(exchange, answer);
		}
	}

	private static void answer(HttpExchange exchange, JSONObject answer) throws IOException {
		byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private void log(String text) {
		if (log) {
			System.out.println("push stand-in: " + text);
		}
	}

	public static void main(String[] args) throws IOException {
		int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_HTTP_PORT;
		int pushPort = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PUSH_PORT;
		PushServerStandIn server = new PushServerStandIn(httpPort, pushPort);
		server.log = true;
		server.start();
		System.out.println("push_config_base / push_report_base: " + server.getBaseUrl());
		System.out.println("push server: 127.0.0.1:" + server.getPushPort());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null) {
			String[] words = line.trim().split("\\s+", 4);
			try {
				if (words[0].equals("quit")) {
					server.stop();
					return;
				} else if (words[0].equals("notify") && words.length >= 3) {
					System.out.println("message " + server.sendNotification(Long.parseLong(words[1]), words[2],
							words.length > 3 ? words[3] : ""));
				} else if (words[0].equals("payload") && words.length >= 3) {
					String payload = line.trim().split("\\s+", 3)[2];
					System.out.println("message " + server.sendPayload(Long.parseLong(words[1]), payload));
				} else if (words[0].length() > 0) {
					System.out.println("notify APPID TITLE TEXT... | payload APPID JSON | quit");
				}
			} catch (NumberFormatException e) {
				System.out.println("APPID must be a number");
			}
		}
		// no more input: keep serving until the process is stopped
		while (true) {
			try {
				Thread.sleep(Long.MAX_VALUE);
			} catch (InterruptedException e) {
				server.stop();
				return;
			}
		}
	}
}
