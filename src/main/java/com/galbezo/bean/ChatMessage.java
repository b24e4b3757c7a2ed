/*
 * Serializable record of one chat message: sender details, text, date, room, local image path and
 * load and type flags. Every field is public and is also wrapped by getters and setters, so a
 * value can be written through either path.
 */
package com.galbezo.bean;

import java.io.Serializable;

public class ChatMessage implements Serializable
{
	/**
	 * An explicit UID pins the serialized form. Changing it makes previously serialized messages
	 * unreadable.
	 */
	private static final long serialVersionUID = 2208670334189912193L;
	public String headportrait;
	public String msg;
	public String date;
	public String userid;
	public String nikename;
	/**
	 * musictime is a String, so any duration arithmetic needs parsing first.
	 */
	public String musictime;
	public String loc_imgpath;
	public String GUID;
	public String roomid;
	/**
	 * A boolean here, while ChatRoom keeps a field of the same name as an int.
	 */
	public boolean unmessage;
	/**
	 * This is the kjframe Id annotation, not com.galbezo.bean.Id. Only that library's
	 * database layer uses it to pick the key.
	 */
	@org.kymjs.kjframe.database.annotate.Id
	public int indexId;
	/**
	 * type and isload share one declaration, and both default to 0 until set.
	 */
	public int type, isload;

	public String getLoctiontime() {
		return loctiontime;
	}

	public void setLoctiontime(String loctiontime) {
		this.loctiontime = loctiontime;
	}

	public String loctiontime;

	public String getGUID()
	{
		return GUID;
	}

	public void setGUID(String gUID)
	{
		GUID = gUID;
	}

	public String getRoomid()
	{
		return roomid;
	}

	public void setRoomid(String roomid)
	{
		this.roomid = roomid;
	}

	public boolean isUnmessage()
	{
		return unmessage;
	}

	public void setUnmessage(boolean unmessage)
	{
		this.unmessage = unmessage;
	}

	public String getHeadportrait()
	{
		return headportrait;
	}

	public void setHeadportrait(String headportrait)
	{
		this.headportrait = headportrait;
	}

	public int isIsload()
	{
		return isload;
	}

	public void setIsload(int isload)
	{
		this.isload = isload;
	}

	public String getLoc_imgpath()
	{
		return loc_imgpath;
	}

	public void setLoc_imgpath(String loc_imgpath)
	{
		this.loc_imgpath = loc_imgpath;
	}

	public int getIsload()
	{
		return isload;
	}

	public String getNikename()
	{
		return nikename;
	}

	public void setNikename(String nikename)
	{
		this.nikename = nikename;
	}

	public String getMusictime()
	{
		return musictime;
	}

	public void setMusictime(String musictime)
	{
		this.musictime = musictime;
	}

	public int getIndexId()
	{
		return indexId;
	}

	public void setIndexId(int indexId)
	{
		this.indexId = indexId;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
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

	public String getUserid()
	{
		return userid;
	}

	public void setUserid(String userid)
	{
		this.userid = userid;
	}


}
