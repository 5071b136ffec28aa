/*
 * Keeps one TCP socket to a push server and moves framed packets both ways. Each frame has a
 * 4-byte header: two big-endian length bytes, a byte that is always 1 on send, and a type byte.
 * The run loop reads each header and, for types 14 and 20, the body as well, then puts the whole
 * frame on a bounded queue. An OperationThread drains that queue and routes the frames to the
 * listener. sendPacket writes on the caller's thread. Any read, parse or encode failure calls
 * disConnectToServer, which clears the flag and the queue so that both loops stop; set the
 * listener before start() to see connectSucceed.
 */
package com.evrovan.udp.push.connection;

import android.content.Context;

import com.evrovan.udp.push.packet.Message;
import com.evrovan.udp.push.packet.Packet;
import com.evrovan.udp.push.packet.ServerPacket;
import com.evrovan.udp.push.parse.ParseJson;
import com.evrovan.udp.push.util.Base64;
import com.evrovan.udp.push.util.LogUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONObject;

public class Connection extends Thread {

	private Socket socket;
	
	Context context;

	private DataInputStream din;
	private DataOutputStream dout;

	/**
	 * Volatile because the reader thread, OperationThread and sendPacket callers all read it;
	 * disConnectToServer clearing it is what ends the reader and consumer loops.
	 */
	volatile boolean isConnected;

	private String host;
	private int port;
	volatile LinkedBlockingQueue<byte[]> mOperationQueue;

	ConnectListener listener;

	public Connection(String _host, int _port,Context context) {
		this.host = _host;
		this.port = _port;
		this.context = context;
		this.isConnected = false;

		// With a capacity of 20, put() in operatePacket blocks the socket reader once 20 frames
		// are waiting for OperationThread.
		mOperationQueue = new LinkedBlockingQueue<byte[]>(20);
	}

	public void setListener(ConnectListener _listener) {
		listener = _listener;
	}

	@Override
	public void run() {
		try {
			if (socket == null) {
				socket = new Socket(host, port);
				if (socket.isConnected()) {
					// The streams are assigned before the volatile isConnected is set, so a
					// sendPacket that sees true also sees a non-null dout.
					dout = new DataOutputStream(socket.getOutputStream());
					din = new DataInputStream(socket.getInputStream());
					isConnected = true;
					if (listener != null) {
						listener.connectSucceed();
					}
				} else {
					throw new IOException("Connection.run()_exception socket connect fail");
				}
			}

			// Started only after isConnected is true; its loop condition would fail at once if it
			// were started earlier.
			OperationThread op = new OperationThread(this);
			op.start();

			while (isConnected) {
				// readByte returns null after it has already called disConnectToServer, so
				// isConnected is false and the loop ends.
				byte[] headData = readByte(din,4);
				if (headData != null) {
					// The first two bytes hold the big-endian length, which counts the flag and
					// type bytes plus the body; for example, 0x01 0x0A gives 1*256+10 = 266,
					// meaning a 264-byte body follows.
					int length = (headData[0] & 0xff) * 256
							+ (headData[1] & 0xff);
					// The type byte widens with its sign, so types of 128 or above arrive negative
					// and take the default branch.
					operatePacket(headData[3], length, headData);
				}
			}
		} catch (Exception e) {
			LogUtil.logNative(context,LogUtil.getLogMsg(0,"Connection.run()_exception---" + LogUtil.getExceptionInfo(e)));
			LogUtil.writeUpLoadlog(context,LogUtil.getLogMsg(0,"Connection.run()_exception---" + LogUtil.getExceptionInfo(e)));
			// A failed connect, including an unknown host, ends here, so the listener gets
			// connectFail instead of connectSucceed.
			disConnectToServer(true);
		}
	}

	public void sendPacket(Packet packet) {
		// When disconnected, the packet is dropped without notice, and write errors are only
		// printed and do not tear the connection down.
		if (isConnected && packet != null) {
			try {
				LogUtil.logNative(context,LogUtil.getLogMsg(2,"Connection.sendPacket():" + packet.getType() + "_" + packet.getBody()));
				byte[] send = strToByte(packet.getBody(), packet.getType());
				dout.write(send);
				dout.flush();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Passing true notifies connectFail before teardown; false tears down silently. Nulling the
	 * queue and clearing the flag together stop OperationThread, and closing the socket unblocks
	 * the reader.
	 */
	public void disConnectToServer(boolean _result) {
		try {
			if (_result && listener != null) {
				listener.connectFail();
			}
			if (mOperationQueue != null) {
				mOperationQueue.clear();
				mOperationQueue = null;
			}
			isConnected = false;
			if (dout != null) {
				dout.close();
			}
			if (din != null) {
				din.close();
			}
			if (socket != null) {
				socket.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only types 14 and 20 have their body queued; other types have their body read and dropped.
	 */
	private void operatePacket(int _type, int _length, byte[] _head) {
		switch (_type) {
		case 14:
		case 20:
			if (_head == null) {
				return;
			}
			// A length below 2 cannot even cover the flag and type bytes, so the body size would
			// be negative.
			if (_length < 2) {
				LogUtil.logNative(context,LogUtil.getLogMsg(0,"Connection.operatePacket()_invalid length:" + _length));
				LogUtil.writeUpLoadlog(context,LogUtil.getLogMsg(0,"Connection.operatePacket()_invalid length:" + _length));
				disConnectToServer(true);
				return;
			}
		try {
				byte[] body = readByte(din,_length-2);
				if (body == null) {
					return;
				}
				// Rebuilds the full frame: 4 header bytes plus length-2 body bytes, i.e. length+2
				// in total (266 gives 268).
				byte[] temp = new byte[_length+2];
				System.arraycopy(_head, 0, temp, 0, 4);
				System.arraycopy(body, 0, temp, 4, _length-2);
				// If a disconnect has already nulled the queue, this throws and reaches the catch
				// below.
				mOperationQueue.put(temp);
			} catch (Exception e) {
				LogUtil.logNative(context,LogUtil.getLogMsg(0,"Connection.operatePacket()_Exception:" + LogUtil.getExceptionInfo(e)));
				LogUtil.writeUpLoadlog(context,LogUtil.getLogMsg(0,"Connection.operatePacket()_Exception:" + LogUtil.getExceptionInfo(e)));
				disConnectToServer(true);
		}
			break;
		default:
			// Bodies of other types are read and discarded so that the next read starts on a
			// header; a length of 2 or less means there is no body.
			if (_length > 2) {
				readByte(din,_length-2);
			}
			break;
		}
	}

	/**
	 * Called by OperationThread for type 14; the body is UTF-8 JSON, and a parse failure drops the
	 * whole connection.
	 */
	final void handleMessage(byte[] _body) {
		if (_body != null) {
			try {
				Message message = ParseJson
						.parseMessage(new String(_body, "UTF-8"));
				if (message != null && listener != null) {
					listener.receiveMessage(message);
				}
			} catch (Exception e) {
				LogUtil.logNative(context,LogUtil.getLogMsg(0,"Connection.handleMessage()_Exception:" + LogUtil.getExceptionInfo(e)));
				LogUtil.writeUpLoadlog(context,LogUtil.getLogMsg(0,"Connection.handleMessage()_Exception:" + LogUtil.getExceptionInfo(e)));
				disConnectToServer(true);
		}
	}
	}

	final void handleResult(byte[] _body) {
		if (_body != null) {
			try {
				ServerPacket packet = ParseJson
						.parseServerBack(new String(_body, "UTF-8"));
				if (packet != null && listener != null) {
					// 200 means success; an op other than login, bind or unbind is ignored either
					// way.
					if (packet.getCode() == 200) {
						if ("login".equals(packet.getOp())) {
							listener.loginSucceed(packet);
						} else if ("bind".equals(packet
								.getOp())) {
							listener.bindSucceed(packet);
						} else if ("unbind".equals(packet
								.getOp())) {
							listener.unBindSucceed(packet);
						}
					} else {
						if ("login".equals(packet.getOp())) {
							listener.loginFail(packet);
						} else if ("bind".equals(packet
								.getOp())) {
							listener.bindFail(packet);
						} else if ("unbind".equals(packet
								.getOp())) {
							listener.unBindFail(packet);
						}
					}
			}
			} catch (Exception e) {
				LogUtil.logNative(context,LogUtil.getLogMsg(0,"Connection.handleResult()_Exception:" + LogUtil.getExceptionInfo(e)));
				LogUtil.writeUpLoadlog(context,LogUtil.getLogMsg(0,"Connection.handleResult()_Exception:" + LogUtil.getExceptionInfo(e)));
				disConnectToServer(true);
		}
	}
	}

	/**
	 * Builds an outgoing frame, for example body "hi" with type 5 gives 00 04 01 05 'h' 'i'. A
	 * null body yields only the 4-byte header with length 2.
	 */
	private byte[] strToByte(String _body, int _type) {
		byte[] result = null;
		byte[] body = null;
		try {
			if (_body == null) {
				byte[] head = { 0, 2, 1, (byte) (_type % 256) };
				return head;
			}
			// Type 21 carries JSON that is turned into binary; every other type sends its body as
			// UTF-8 text.
			if (_type == 21) {
				body = decodeLbsData(_body);
			} else {
				body = _body.getBytes("UTF-8");
			}
			result = new byte[body.length + 4];
			System.arraycopy(body, 0, result, 4, body.length);
			int length = body.length + 2;
			// Lengths above 65535 do not fit, because each cast keeps only the low 8 bits.
			result[0] = (byte) (length / 256);
			result[1] = (byte) (length % 256);
			result[2] = 1;
			result[3] = (byte) (_type % 256);

		} catch (Exception e) {
			// on failure the plain body (or null) is returned
			result = body;
			LogUtil.logNative(context,LogUtil.getLogMsg(0,"Connection.strToByte()_Exception:" + LogUtil.getExceptionInfo(e)));
			LogUtil.writeUpLoadlog(context,LogUtil.getLogMsg(0,"Connection.strToByte()_Exception:" + LogUtil.getExceptionInfo(e)));
			disConnectToServer(true);
		}
		return result;
	}

	/**
	 * Builds a binary payload: one version byte parsed as a decimal Byte (-128..127, default 1),
	 * the appid as four little-endian bytes (258 gives 02 01 00 00), then the Base64-decoded
	 * "data". On an exception it returns whatever was appended so far.
	 */
	private byte[] decodeLbsData(String json) {
		String defaultProtoVer = "1";
		int defaultAppId = 0;
		ByteArrayBuffer rsp = new ByteArrayBuffer(5000);
		try {
			// 把信息串起来(proVer appid data)
			JSONObject object = new JSONObject(json);
			// mapProVer
			String mapProVer = object.has("mapProVer") ? object
					.getString("mapProVer") : defaultProtoVer;
			// 转为字节
			Byte proVerByte = new Byte(mapProVer);
			// 添加进数据流
			rsp.append(new byte[] { proVerByte }, 0, 1);

			// appid
			int appid = object.has("appid") ? new Integer(object
					.getString("appid")) : defaultAppId;
			// 转为字节(4字节)
			byte[] appid_bytes = { (byte) (appid & 0xff),
					(byte) ((appid >> 8) & 0xff),
					(byte) ((appid >> 16) & 0xff),
					(byte) ((appid >> 24) & 0xff) };
			// 添加进数据流
			rsp.append(appid_bytes, 0, 4);

			byte[] realData = Base64.decode(object.getString("data"));
			// 添加进数据流
			rsp.append(realData, 0, realData.length);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return rsp.toByteArray();
	}

	/**
	 * Reads exactly _length bytes one at a time; end of stream or any error disconnects and
	 * returns null, and a length of 0 yields an empty array.
	 */
	private byte[] readByte(InputStream _din,int _length) {
		byte[] temp = null;
		try {
			temp = new byte[_length];
			for (int i = 0; i < _length; i++) {
				int iTemp = _din.read();
				if(iTemp == -1){
					throw new IOException();
				}
				temp[i] = (byte) iTemp;
			}
		}
		 catch (Exception e) {
			LogUtil.logNative(context,LogUtil.getLogMsg(0,"Connection.readByte()_IOException---" + LogUtil.getExceptionInfo(e)));
			LogUtil.writeUpLoadlog(context,LogUtil.getLogMsg(0,"Connection.readByte()_IOException---" + LogUtil.getExceptionInfo(e)));
			disConnectToServer(true);
			temp = null;
		}
		return temp;
	}

}
