/*
 * Consumes the frames that Connection's reader queues. Each frame is split into its 4-byte header
 * and its body, receiveData fires, and type 14 goes to handleMessage while type 20 goes to
 * handleResult. The loop ends once the connection clears isConnected or nulls the queue, and any
 * exception disconnects with notice.
 */
package com.evrovan.udp.push.connection;

import com.evrovan.udp.push.util.LogUtil;

import java.util.concurrent.TimeUnit;

class OperationThread extends Thread {
	private final Connection connection;

	OperationThread(Connection connection) {
		this.connection = connection;
	}

	public void run() {

		try {
			while (connection.isConnected && connection.mOperationQueue != null) {
				byte[] operation = (byte[]) connection.mOperationQueue.poll(
						270, TimeUnit.SECONDS);
				if (operation == null || operation.length == 0) {
					continue;
				}
				
				byte[] head = new byte[4];
				byte[] body = new byte[operation.length - 4];
				System.arraycopy(operation, 0, head, 0, 4);
				System.arraycopy(operation, 4, body, 0, operation.length - 4);
				
				if(connection.listener != null){
					connection.listener.receiveData();
				}

				if (14 == head[3]) {
					connection.handleMessage(body);
				} else if (20 == head[3]) {
					connection.handleResult(body);
				}
			}

		} catch (Exception e) {
			LogUtil.logNative(connection.context,LogUtil.getLogMsg(0,"Connection.OperationThread_Exception---" + LogUtil.getExceptionInfo(e)));
			LogUtil.writeUpLoadlog(connection.context,LogUtil.getLogMsg(0,"Connection.OperationThread_Exception---" + LogUtil.getExceptionInfo(e)));
			connection.disConnectToServer(true);
	}
	}
}
