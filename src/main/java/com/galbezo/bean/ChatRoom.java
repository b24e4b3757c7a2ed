/*
 * Serializable summary of one chat room, exposed both as public fields and as accessors. It holds
 * the latest message and date, display name and avatar, an unread value, and the role, weight and
 * message type. Like ChatMessage, its indexId carries kjframe's Id annotation.
 */
package com.galbezo.bean;

import java.io.Serializable;

public class ChatRoom implements Serializable
{
	private static final long serialVersionUID = 1L;
	/**
	 * The getter isSystemRoom and the setter setSystemRoom follow the JavaBean form for a boolean
	 * property named systemRoom.
	 */
	public boolean isSystemRoom;
	/**
	 * An int rather than ChatMessage's boolean of the same name.
	 */
	public int unmessage;
	public String nikename;
	public String headportrait;
	@org.kymjs.kjframe.database.annotate.Id
	public int indexId;
	public String msg;
	public String date;
	public String roomId;
	public int RoleType;
	/**
	 * Weight is only stored. Nothing in this class sorts or compares rooms by it.
	 */
	public int Weight;
	public int msgType;
	public int getWeight()
	{
		return Weight;
	}

	public void setWeight(int weight)
	{
		Weight = weight;
	}

	public int getMsgType()
	{
		return msgType;
	}

	public void setMsgType(int msgType)
	{
		this.msgType = msgType;
	}

	public int getRoleType()
	{
		return RoleType;
	}

	public void setRoleType(int roleType)
	{
		RoleType = roleType;
	}

	public boolean isSystemRoom()
	{
		return isSystemRoom;
	}

	public void setSystemRoom(boolean isSystemRoom)
	{
		this.isSystemRoom = isSystemRoom;
	}

	public int getUnmessage()
	{
		return unmessage;
	}

	public void setUnmessage(int unmessage)
	{
		this.unmessage = unmessage;
	}

	public String getNikename()
	{
		return nikename;
	}

	public void setNikename(String nikename)
	{
		this.nikename = nikename;
	}

	public int getIndexId()
	{
		return indexId;
	}

	public void setIndexId(int indexId)
	{
		this.indexId = indexId;
	}

	public String getMsg()
	{
		return msg;
	}

	public void setMsg(String msg)
	{
		this.msg = msg;
	}

	public String getDate()
	{
		return date;
	}

	public void setDate(String date)
	{
		this.date = date;
	}

	public String getRoomId()
	{
		return roomId;
	}

	public void setRoomId(String roomId)
	{
		this.roomId = roomId;
	}

	public String getHeadportrait()
	{
		return headportrait;
	}

	public void setHeadportrait(String headportrait)
	{
		this.headportrait = headportrait;
	}

}
