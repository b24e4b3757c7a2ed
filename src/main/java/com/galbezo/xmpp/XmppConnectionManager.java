/*
 * Keeps one shared XMPP connection over TCP for the app. start reads the saved credentials and, on
 * a worker thread, calls init to build a fresh connection with listeners and automatic
 * reconnection, then calls login to connect and authenticate. init must run before login,
 * getConnection, sendStanza or SendXmpp. Incoming chat messages that have a body are handed to the
 * main thread, where receive stores them and their room in the local database and broadcasts the
 * room id to the screens.
 */
package com.galbezo.xmpp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.galbezo.activity.BaseActivity;
import com.galbezo.bean.ChatMessage;
import com.galbezo.bean.Room;

import java.io.IOException;
import java.util.UUID;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

public class XmppConnectionManager {

	
	private static XmppConnectionManager xmppConnectionManager;

	private XMPPTCPConnection connection = null;

	Context mcontext;
	ReconnectionManager rm;
	
	XMPPTCPConnectionConfiguration.Builder builder;
	
	static {
		try {
			// Class.forName initializes ReconnectionManager, so its static initializer runs before
			// any connection is built.
			Class.forName("org.jivesoftware.smack.ReconnectionManager");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private XmppConnectionManager() {
	}

	public static XmppConnectionManager getInstance() {
		// The instance is created on the first call and returned on every later one.
		if (xmppConnectionManager == null) {
			xmppConnectionManager = new XmppConnectionManager();
		}
		return xmppConnectionManager;
	}
	
	/**
	 * 登录后（或用保存的登录启动时）在后台连接聊天服务器，用登录时保存的账号密码登录
	 */
	public void start(final Context context) {
		// Missing keys fall back to empty strings, and login still sends those to the server.
		final SharedPreferences first = context.getSharedPreferences("first", Context.MODE_PRIVATE);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// init runs first because login does nothing while connection is null. The
				// application context passed here is the one later used for broadcasts from
				// receive and from the connection listener.
				init(context.getApplicationContext());
				login(first.getString("login_username", ""), first.getString("login_pwd", ""));
			}
		}).start();
	}

	/**
	 * 收到的聊天消息：存入本地数据库（消息和会话），再广播给各界面
	 */
	void receive(String from, String body) {
		XmppMessageParse parse = new XmppMessageParse();
		// ParseFromId keeps the part before '@' as the room id, e.g. "42@server/res" gives "42".
		// The same value is also used as the user id and nickname below.
		String roomId = parse.ParseFromId(from);
		// The body must be JSON with a content object, because its msg, type, date and duration
		// are read without a null check.
		XmppContentInfo xmi = parse.ParseBody(body);
		ChatMessage cm = new ChatMessage();
		cm.setRoomid(roomId);
		cm.setMsg(xmi.content.msg);
		cm.setType(xmi.content.type);
		cm.date = xmi.content.date + "";
		cm.loctiontime = System.currentTimeMillis() + "";
		cm.musictime = xmi.content.duration + "";
		cm.isload = 1;
		cm.unmessage = true;
		cm.setUserid(roomId);
		cm.setNikename(roomId);
		cm.setGUID(UUID.randomUUID().toString());
		// The message is saved before the room update and the broadcast, so it is already stored
		// when listeners react.
		BaseActivity.db.save(cm);
		// A room already saved gets the latest content, and an unknown room is created from it.
		if (Room.IsRoomSave(roomId)) {
			Room.UpDataRoom(roomId, xmi);
		} else {
			Room.addRoom(roomId, xmi);
		}
		Room.sendBroadcast(mcontext, 0, roomId);
	}

	public XMPPConnection init(Context context) {
		mcontext = context;
		// Calling init again disconnects the previous connection before a new one replaces it.
		if (connection != null) {
			connection.disconnect();
		}
		builder = XMPPTCPConnectionConfiguration.builder();
		builder.setServiceName("203.0.113.10");
		// 连接的主机可由设置 galbezo.xmpp.host 指定，默认即服务器地址
		builder.setHost(System.getProperty("galbezo.xmpp.host", "203.0.113.10"));
		// 5222 is the standard XMPP client port, and the connect timeout below is 10000 ms, i.e.
		// 10 seconds.
		builder.setPort(5222);
		builder.setCompressionEnabled(false);
		builder.setDebuggerEnabled(false);
		builder.setSendPresence(true);
		builder.setConnectTimeout(10000);
		// With required, the connection fails unless TLS is negotiated.
		builder.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
		
		// These removals act on Smack's global SASL registry, so they affect every connection in
		// the process and leave only the remaining registered mechanisms for login.
		SASLAuthentication.unregisterSASLMechanism("org.jivesoftware.smack.sasl.javax.SASLDigestMD5Mechanism");

		SASLAuthentication.unregisterSASLMechanism("org.jivesoftware.smack.sasl.javax.SASLCramMD5Mechanism"); 

		connection = new XMPPTCPConnection(builder.build());

		connection.addPacketSendingListener(new StanzaListener() {

			@Override
			public void processPacket(Stanza arg0)
					throws SmackException.NotConnectedException {
			}
		}, null);
		connection.addAsyncStanzaListener(new StanzaListener() {

			@Override
			public void processPacket(Stanza arg0) {
				// The cast holds because the StanzaTypeFilter below only lets Message stanzas
				// through. Messages without a body stop here.
				final Message msg = (Message) arg0;
				if (msg.getBody() == null)
					return;
				// 在主线程里存储和广播
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						receive(msg.getFrom(), msg.getBody());
					}
				});
			}
		}, new StanzaTypeFilter(Message.class));
		connection.addConnectionListener(new ConnectionListener() {
			@Override
			public void reconnectionSuccessful() {
				Log.e("reconnectionSuccessful", "reconnectionSuccessful");
			}

			@Override
			public void reconnectionFailed(Exception arg0) {
				Log.e("reconnectionFailed", arg0.getMessage());
			}

			@Override
			public void reconnectingIn(int arg0) {
				Log.e("reconnectingIn", "reconnectingIn");
			}

			@Override
			public void connectionClosedOnError(Exception arg0) {
				// In XMPP a conflict stream error is sent when another session takes over the same
				// resource. The screens are told through a broadcast with roomId -1.
				if (arg0.getMessage().contains("conflict")) {
					Intent intent = new Intent();
					intent.setAction("com.tsingda.classcirle.service.XmppReceiverMessage");
					intent.putExtra("roomId", -1);
					mcontext.sendBroadcast(intent);
				}
				Log.e("connectionClosedOnError", arg0.getMessage());
			}

			@Override
			public void connectionClosed() {
				Log.e("connectionClosed", "connectionClosed");

			}

			@Override
			public void connected(XMPPConnection arg0) {
				System.out.println(arg0.getHost());
				Log.e("connectedxxxxx", "connected");
			}

			@Override
			public void authenticated(XMPPConnection arg0, boolean arg1) {
				Log.e("authenticated", "authenticated");
			}
		});
		// Automatic reconnection lets Smack reconnect after an error close, and the listener above
		// only logs those attempts.
		rm = ReconnectionManager.getInstanceFor(connection);
		rm.enableAutomaticReconnection();
		return connection;
	}

	public XMPPTCPConnection getConnection() {
		if (connection == null) {
			// Fails fast before init instead of handing out null.
			throw new RuntimeException("请先初始化XMPPConnection连接");
		}
		return connection;
	}
	
	/**
	 * Returns true only when connect succeeds and login throws nothing. Every failure is logged
	 * and reported as false, and nothing happens when init has not run.
	 */
	public boolean login(String username,String password){
		boolean issuccess = false;
		if(connection!=null){
			try {
				connection.connect();
				if(connection.isConnected()){
					connection.login(username, password);
					issuccess = true;
				}
			} catch (SmackException e) {
				Log.e("SmackException", e.getMessage());
			} catch (IOException e) {
				Log.e("IOException", e.getMessage());
			} catch (XMPPException e) {
				Log.e("IOException", e.getMessage());
			}
		}
		return issuccess;
	}
	
	public void sendStanza(final Presence presence){
		try {
			// Requires init first. A NotConnectedException is only printed and is not reported to
			// the caller.
			connection.sendStanza(presence);
		} catch (SmackException.NotConnectedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns false without sending when there is no connection or it is not connected. sendStanza
	 * can still throw NotConnectedException to the caller.
	 */
	public boolean SendXmpp(String body,String to) throws SmackException.NotConnectedException{

		boolean issend = false;
		if (connection == null || !connection.isConnected())
			return issend;
		
		Message msg = new Message();
		msg.setType(Message.Type.chat);
		msg.setBody(body);
		msg.setTo(to);
		connection.sendStanza(msg);
		issend = true;
		return issend;
	}
	/**
	 * Works like the two-argument overload but also sets the from address on the message.
	 */
	public boolean SendXmpp(String from,String body,String to) throws SmackException.NotConnectedException{

		boolean issend = false;
		if (connection == null || !connection.isConnected())
			return issend;
		
		Message msg = new Message();
		msg.setType(Message.Type.chat);
		msg.setBody(body);
		msg.setTo(to);
		msg.setFrom(from);
		connection.sendStanza(msg);
		issend = true;
		return issend;
	}
	
	public void disconnect() throws SmackException.NotConnectedException{
		// Does nothing before init.
		if(connection != null){
			connection.disconnect();
		}
	}
}
