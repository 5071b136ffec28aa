/*
 * Connection is started against a ServerSocket on loopback, and the test keeps the accepted
 * socket, writing and reading raw frames on it. A Recorder listener puts every callback into a
 * queue that next polls for up to 5 s, so the tests also check the order of the events. connect
 * waits for the "connected" event before any test runs, and close disconnects the client before it
 * closes both sockets.
 */
package com.evrovan.udp.push.connection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;


import com.evrovan.udp.push.packet.Ack;
import com.evrovan.udp.push.packet.Message;
import com.evrovan.udp.push.packet.Packet;
import com.evrovan.udp.push.packet.ServerPacket;
import com.evrovan.udp.push.packet.UploadMsg;
import com.evrovan.udp.push.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The frames of Connection, read and written on a plain loopback socket: [lenHi, lenLo, 1, type] + body, where len
 * counts the body and header bytes 2-3.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionFrameTest {
	private ServerSocket server;
	private Socket socket;
	private Connection connection;
	private final LinkedBlockingQueue<Object> events = new LinkedBlockingQueue<Object>();

	@Before
	public void connect() throws Exception {
		// Port 0 picks a free port, and the backlog of 1 is enough for the single client.
		server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		connection = new Connection("127.0.0.1", server.getLocalPort(), RuntimeEnvironment.getApplication());
		connection.setListener(new Recorder());
		connection.start();
		// accept blocks until the thread that start launched has connected.
		socket = server.accept();
		// next returns null after 5 s, so a client that never connects fails here.
		assertEquals("connected", next());
	}

	@After
	public void close() throws Exception {
		// The client is disconnected before the sockets close.
		connection.disConnectToServer(false);
		socket.close();
		server.close();
	}

	@Test
	public void writesTypeLengthAndBody() throws Exception {
		Ack ack = new Ack();
		ack.setId("42");
		Packet packet = new Packet();
		packet.setType(15);
		packet.setBody(ack.toJson());
		connection.sendPacket(packet);
		byte[] body = ack.toJson().getBytes(StandardCharsets.UTF_8);
		// The length covers the body plus header bytes 2-3: a 10-byte body gives {0, 12, 1, 15}.
		// The high byte is 0 because this Ack's JSON is short.
		assertArrayEquals(new byte[] { 0, (byte) (body.length + 2), 1, 15 }, read(4));
		assertArrayEquals(body, read(body.length));

		Packet ping = new Packet();
		ping.setType(1);
		connection.sendPacket(ping);
		// An empty body gives a length of 2, only the bytes 1 and type.
		assertArrayEquals(new byte[] { 0, 2, 1, 1 }, read(4));
	}

	@Test
	public void packsAnUploadAsVersionLittleEndianAppidAndData() throws Exception {
		UploadMsg upload = new UploadMsg();
		upload.setAppid(258);
		upload.setData(Base64.encode(new byte[] { 7, 8, 9 }));
		Packet packet = new Packet();
		packet.setType(21);
		packet.setBody(upload.toJson());
		connection.sendPacket(packet);
		// Length 10 is 8 body bytes plus 2. The body is version 1, then appid 258 (0x0102) as four
		// little-endian bytes 2, 1, 0, 0, then the Base64 data decoded back to 7, 8, 9.
		assertArrayEquals(new byte[] { 0, 10, 1, 21, 1, 2, 1, 0, 0, 7, 8, 9 }, read(12));
	}

	@Test
	public void readsMessagesAndResultsAndSkipsOtherFrames() throws Exception {
		// 300 characters push the body past 255 bytes, so the length needs its high byte as well.
		char[] longText = new char[300];
		Arrays.fill(longText, 'x');
		write(14, "{\"id\":\"5\",\"appid\":\"1001\",\"message_type\":\"1\",\"data\":{\"title\":\"" + new String(longText)
				+ "\"},\"msg_key\":5}");
		// A type 1 frame with an empty body must raise no event; the next event after the message
		// is the login result.
		write(1, null);
		write(20, "{\"op\":\"login\",\"code\":200,\"clientid\":\"c1\",\"heartbeat_time\":\"120\"}");

		Message message = (Message) next();
		assertEquals("5", message.getId());
		assertEquals("1001", message.getAppid());
		assertEquals("1", message.getMessage_type());
		// The nested data object comes back as its JSON text.
		assertEquals("{\"title\":\"" + new String(longText) + "\"}", message.getData());
		// The numeric msg_key 5 is read back as the string "5".
		assertEquals("5", message.getMsg_key());
		ServerPacket login = (ServerPacket) next();
		assertEquals(200, login.getCode());
		assertEquals("c1", login.getClientid());
		assertEquals("120", login.getHeartbeat_time());
	}

	private byte[] read(int length) throws Exception {
		byte[] bytes = new byte[length];
		// readFully blocks until all length bytes have arrived, and the first test read waits up
		// to 5 s.
		new DataInputStream(socket.getInputStream()).readFully(bytes);
		return bytes;
	}

	private void write(int type, String body) throws Exception {
		byte[] data = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
		OutputStream out = socket.getOutputStream();
		// The casts keep the low 8 bits: a length of 330 is written as 1, 74.
		out.write(new byte[] { (byte) ((data.length + 2) >> 8), (byte) (data.length + 2), 1, (byte) type });
		out.write(data);
		out.flush();
	}

	private Object next() throws InterruptedException {
		// poll returns null on timeout instead of blocking forever.
		return events.poll(5, TimeUnit.SECONDS);
	}

	/**
	 * Success and failure callbacks both queue the same ServerPacket, so a test tells them apart
	 * only by the packet's fields; receiveData and expend record nothing.
	 */
	private class Recorder implements ConnectListener {
		@Override
		public void connectSucceed() {
			events.add("connected");
		}

		@Override
		public void connectFail() {
			events.add("failed");
		}

		@Override
		public void loginSucceed(ServerPacket serverPacket) {
			events.add(serverPacket);
		}

		@Override
		public void loginFail(ServerPacket serverPacket) {
			events.add(serverPacket);
		}

		@Override
		public void bindSucceed(ServerPacket serverPacket) {
			events.add(serverPacket);
		}

		@Override
		public void bindFail(ServerPacket serverPacket) {
			events.add(serverPacket);
		}

		@Override
		public void unBindSucceed(ServerPacket serverPacket) {
			events.add(serverPacket);
		}

		@Override
		public void unBindFail(ServerPacket serverPacket) {
			events.add(serverPacket);
		}

		@Override
		public void receiveMessage(Message message) {
			events.add(message);
		}

		@Override
		public void receiveData() {
		}

		@Override
		public void expend(Object[] args) {
		}
	}
}
