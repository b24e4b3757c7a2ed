package com.galbezo.xmpp;

public class XmppContent {
	public String msg;
	public String name;
	public int type;
	public int duration;
	public long date;
	public int kid;
	public String avater;
}
