/*
 * Keeps the local chat-room list in BaseActivity.db. It creates ChatRoom rows, updates their last
 * message, time and unread count, and looks up rooms and friends by id. Consultation links these
 * steps: it inserts or updates the room, saves a type-700 ChatMessage, saves or updates the
 * FriendInfo, sends the text as JSON over XMPP, broadcasts a refresh intent and opens
 * ChatMessageActivity. Every where-clause passes the id through quote. The updaters that take a
 * message read the first matching row, so that row must already exist.
 */
package com.galbezo.bean;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.galbezo.activity.BaseActivity;
import com.galbezo.activity.ChatMessageActivity;
import com.galbezo.xmpp.XmppConnectionManager;
import com.galbezo.xmpp.XmppContentInfo;

import java.util.List;
import java.util.UUID;

import org.jivesoftware.smack.SmackException;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.StringUtils;

public class Room {

	// escapes single quotes so the value stays one SQL string literal
	private static String quote(String value) {
		// String.valueOf turns a null id into 'null'; for example O'Neil becomes 'O''Neil'.
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

	/**
	 * Saves a new room with avatar code "9", an empty preview, one unread message and weight 3500.
	 * It does not check for an existing room; Consultation calls IsRoomSave before adding.
	 */
	public static void addRoom(String RoomId) {
		ChatRoom roomItem = new ChatRoom();
		roomItem.msgType = 0;
		roomItem.roomId = RoomId;
		roomItem.isSystemRoom = false;
		roomItem.headportrait = "9";
		// Dates are stored as epoch-millisecond strings.
		roomItem.date = System.currentTimeMillis() + "";
		roomItem.msg = "";
		roomItem.unmessage = 1;
		roomItem.Weight = 3500;
		BaseActivity.db.save(roomItem);
	}

	public static void addRoom(String RoomId, String headportrait, String msg,
			String name) {
		ChatRoom roomItem = new ChatRoom();
		roomItem.msgType = 0;
		roomItem.roomId = RoomId;
		roomItem.nikename = name;
		roomItem.isSystemRoom = false;
		roomItem.headportrait = headportrait;
		roomItem.date = System.currentTimeMillis() + "";
		roomItem.msg = msg;
		roomItem.unmessage = 1;
		roomItem.Weight = 3500;
		BaseActivity.db.save(roomItem);
	}

	/**
	 * The flag is inverted: true stores zero unread, false stores one. Unlike the other overloads,
	 * this one does not set isSystemRoom.
	 */
	public static void addRoom(String RoomId, String headportrait, String userName,
			boolean unmessage) {
		ChatRoom roomItem = new ChatRoom();
		roomItem.msgType = 0;
		roomItem.roomId = RoomId;
		roomItem.nikename = userName;
		roomItem.headportrait = headportrait;
		roomItem.date = System.currentTimeMillis() + "";
		roomItem.msg = "";
		if (unmessage) {
			roomItem.unmessage = 0;
		} else {
			roomItem.unmessage = 1;
		}
		roomItem.Weight = 3500;
		BaseActivity.db.save(roomItem);
	}

	/**
	 * Overwrites the first row for RoomId with the new avatar, message and name, stamps the
	 * current time and adds one to the unread count. get(0) throws IndexOutOfBoundsException when
	 * no row exists, which is why Consultation checks IsRoomSave first.
	 */
	public static void UpDataRoom(String RoomId, String headportrait,
			String msg, String name) {
		List<ChatRoom> listitem = BaseActivity.db.findAllByWhere(ChatRoom.class, "roomId="
				+ quote(RoomId));
		ChatRoom roomItem = listitem.get(0);
		roomItem.msgType = 0;
		roomItem.roomId = RoomId;
		roomItem.nikename = name;
		roomItem.isSystemRoom = false;
		roomItem.headportrait = headportrait;
		roomItem.date = System.currentTimeMillis() + "";
		roomItem.msg = msg;
		roomItem.unmessage++;
		BaseActivity.db.update(roomItem, "roomId = " + quote(RoomId));

		getChatRoomIndex(RoomId);
	}

	/**
	 * Builds a room from an incoming XMPP payload, using the room id as the nickname and the
	 * payload's own date.
	 */
	public static void addRoom(String RoomId, XmppContentInfo xmi) {
		ChatRoom roomitem = new ChatRoom();
		roomitem.msgType = xmi.content.type;
		roomitem.roomId = RoomId;
		roomitem.isSystemRoom = false;
		roomitem.date = xmi.content.date + "";
		roomitem.nikename = RoomId;
		// Type 700 is a consultation notice: the preview is the sender text followed by a fixed
		// phrase, and msgType is reset to 0.
		if (xmi.type == 700) {
			roomitem.msg = xmi.content.msg + "向我发起了咨询";
			roomitem.msgType = 0;
		} else {
			switch (roomitem.msgType) {
			case 0:
				roomitem.msg = xmi.content.msg;
				break;
			case 1:
				roomitem.msg = "[图片]";
				break;
			case 2:
				roomitem.msg = "[语音]";
				break;
			case 210:
				roomitem.msg = "[作业]";
				break;
			case 220:
				roomitem.msg = "[答疑]";
				break;
			// Other types keep the preview from ChatRoom's default.
			default:
				break;
			}
		}
		roomitem.unmessage = 1;
		roomitem.Weight = 3500;
		BaseActivity.db.save(roomitem);
	}

	/**
	 * The order of steps matters: the room row is written before the message, friend, send and
	 * broadcast steps, and the activity opens last with the room id and peer name as extras.
	 */
	public static void Consultation(Context mContext, String RoomId,
			String headportrait, String userName, String myname) {
		String msg = "我向" + userName + "发起了咨询";
		// Inserts on first contact; the update path needs an existing row.
		if (!IsRoomSave(RoomId)) {
			addRoom(RoomId, headportrait, msg, userName);
		} else {
			UpDataRoom(RoomId, headportrait, msg, userName);
		}
		ChatMessage cm = new ChatMessage();
		cm.setRoomid(RoomId);
		cm.setMsg(msg);
		cm.setType(700);
		cm.date = System.currentTimeMillis() + "";
		cm.loctiontime = System.currentTimeMillis() + "";
		cm.isload = 1;
		cm.setUserid(BaseActivity.user.userId);
		// A random UUID gives each saved message its own GUID.
		cm.setGUID(UUID.randomUUID().toString());
		BaseActivity.db.save(cm);

		// An unknown peer is saved as a non-friend (IsFriend 0). A known one refreshes the room's
		// nickname, and that refresh also clears the room's avatar.
		FriendInfo item = getFriendObject(RoomId);
		if (item == null) {
			FriendInfo item1 = new FriendInfo();
			item1.id = RoomId;
			item1.IsFriend = 0;
			item1.userName = userName;
			BaseActivity.db.save(item1);
		} else {
			UpDataRoom(RoomId, item);
		}

		// Sends myname as type-700 text, matching the type-700 branch of addRoom(String,
		// XmppContentInfo).
		sendTextMessage(700, myname, RoomId);
		sendBroadcast(mContext, 0, RoomId);
		Intent intent = new Intent();
		intent.putExtra("roomId", RoomId);
		intent.putExtra("title_name", userName);
		// CLEAR_TOP closes the activities above an existing ChatMessageActivity instead of
		// stacking a second one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(mContext, ChatMessageActivity.class);
		mContext.startActivity(intent);

	}

	/**
	 * Wraps the text in an XmppContentInfo whose outer and content types are equal, converts it to
	 * JSON with Gson and sends it to RoomId at the fixed XMPP domain. Returns SendXmpp's result,
	 * or false after a toast when the connection is down.
	 */
	static boolean sendTextMessage(int type, String txtMsg, String RoomId) {
		Gson gs = new Gson();
		String msg = "";

		XmppContentInfo xci = new XmppContentInfo();
		xci.type = type;
		xci.content = new Content();
		xci.content.msg = txtMsg;
		xci.content.date = System.currentTimeMillis();
		xci.content.type = type;
		msg = gs.toJson(xci);

		boolean sendFlag = false;
		try {
			sendFlag = XmppConnectionManager.getInstance().SendXmpp(msg,
					RoomId + "@" + "203.0.113.10");
		} catch (SmackException.NotConnectedException e) {
			ViewInject.toast("发送失败");
			e.printStackTrace();
		}

		return sendFlag;

	}
	
	/**
	 * True when at least one ChatRoom row has this roomId.
	 */
	public static boolean IsRoomSave(String roomid) {
		boolean isSave = false;
		List<ChatRoom> listitem = BaseActivity.db.findAllByWhere(ChatRoom.class, "roomId="
				+ quote(roomid));
		if (listitem.size() > 0) {
			isSave = true;
		} else {
			isSave = false;
		}
		return isSave;
	}

	/**
	 * Updates a room from an XMPP payload. Only types 0, 1 and 2 change the preview, so a 210 or
	 * 220 message keeps the old preview while the type and date still change. Like the other
	 * updater, it needs an existing row.
	 */
	public static void UpDataRoom(String RoomId, XmppContentInfo xmi) {
		List<ChatRoom> listitem = BaseActivity.db.findAllByWhere(ChatRoom.class,
				"roomId=" + quote(RoomId));
		ChatRoom roomitem = listitem.get(0);
		roomitem.msgType = xmi.content.type;
		roomitem.date = xmi.content.date + "";
		switch (roomitem.msgType) {
		case 0:
			roomitem.msg = xmi.content.msg;
			break;
		case 1:
			roomitem.msg = "[图片]";
			break;
		case 2:
			roomitem.msg = "[语音]";
			break;
		default:
			break;
		}
		// Each incoming message adds one unread, so a room at 2 becomes 3.
		roomitem.unmessage++;
		BaseActivity.db.update(roomitem, "roomId = " + quote(RoomId));

		getChatRoomIndex(RoomId);
	}

	/**
	 * Copies the friend's name into the room, sets RoleType to 0 and clears the avatar. Does
	 * nothing if no room row exists.
	 */
	public static void UpDataRoom(String RoomId, FriendInfo item) {
		List<ChatRoom> listitem = BaseActivity.db.findAllByWhere(ChatRoom.class,
				"roomId=" + quote(RoomId));
		if (listitem.size() > 0) {
			ChatRoom roomitem = listitem.get(0);
			if (!StringUtils.isEmpty(item.userName)) {
				roomitem.nikename = item.userName;
			} else {
				roomitem.nikename = item.userName;
			}

			roomitem.RoleType = 0;
			roomitem.headportrait = "";
			roomitem.msg = roomitem.msg;
			BaseActivity.db.update(roomitem, "roomId=" + quote(RoomId));
		}
	}

	/**
	 * Sets the unread count directly to type, so passing 0 zeroes it. The broadcast is sent even
	 * when no room was found.
	 */
	public static void UpDataRoom(Context mContext, String RoomId, int type) {
		List<ChatRoom> listitem = BaseActivity.db.findAllByWhere(ChatRoom.class,
				"roomId=" + quote(RoomId));
		if (listitem.size() > 0) {
			ChatRoom roomitem = listitem.get(0);
			roomitem.unmessage = type;
			BaseActivity.db.update(roomitem, "roomId=" + quote(RoomId));
		}
		sendBroadcast(mContext, 0, RoomId);

	}

	public static int getChatRoomIndex(String RoomId) {
		return -1;
	}

	/**
	 * Any type other than 1 is sent as 0, so receivers only ever see 0 or 1.
	 */
	public static void sendBroadcast(Context mContext, int type, String RoomId) {
		Intent intent;
		if (type == 1) {
			intent = Room.getIntent(RoomId, 1);
		} else {
			intent = Room.getIntent(RoomId, 0);
		}
		mContext.sendBroadcast(intent);
	}

	/**
	 * The fixed action string lets a receiver registered for it pick up the roomId and type
	 * extras.
	 */
	public static Intent getIntent(String RoomId, int Type) {
		Intent intent = new Intent();
		intent.setAction("com.tsingda.classcirle.service.XmppReceiverMessage");
		intent.putExtra("roomId", RoomId);
		intent.putExtra("type", Type);
		return intent;
	}

	/**
	 * Scans every stored FriendInfo in order and returns the first whose id equals RoomId, or
	 * null. A stored friend with a null id throws NullPointerException.
	 */
	public static FriendInfo getFriendObject(String RoomId) {
		FriendInfo FriendObject = null;
		List<FriendInfo> friendlist = BaseActivity.db.findAll(FriendInfo.class);
		for (FriendInfo item : friendlist) {
			if (item.id.equals(RoomId)) {
				FriendObject = item;
				break;
			}
		}

		return FriendObject;
	}
}
