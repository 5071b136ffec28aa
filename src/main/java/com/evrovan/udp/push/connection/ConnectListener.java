/*
 * Callback contract through which the connection reports socket outcome, login, bind and unbind
 * replies from the server, parsed push messages, and the arrival of each queued frame. Connection
 * calls these from its reader thread, from its OperationThread, or from whichever thread triggers
 * a disconnect.
 */
package com.evrovan.udp.push.connection;

import com.evrovan.udp.push.packet.Message;
import com.evrovan.udp.push.packet.ServerPacket;

public interface ConnectListener {
	/**
	 * 连接成功
	 */
	public void connectSucceed();
	/**
	 * 连接失败
	 */
	public void connectFail();
	
	/**
	 * 登录成功
	 */
	public void loginSucceed(ServerPacket serverPacket);
	/**
	 * 登录失败
	 */
	public void loginFail(ServerPacket serverPacket);
	
	/**
	 * 绑定服务成功
	 */
	public void bindSucceed(ServerPacket serverPacket);
	/**
	 * 绑定服务失败
	 */
	public void bindFail(ServerPacket serverPacket);
    /**
     * unbind successfully.
     */
    public void unBindSucceed(ServerPacket serverPacket);
	/**
	 * unbind failed.
	 */
	public void unBindFail(ServerPacket serverPacket);
	/**
	 * 接受到新消息
	 */
	public void receiveMessage(Message message);
	/**
	 * 收到数据
	 */
	public void receiveData();
	
	public void expend(Object[] args);
}
