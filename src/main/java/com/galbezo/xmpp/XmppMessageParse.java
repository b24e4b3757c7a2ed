package com.galbezo.xmpp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class XmppMessageParse {
	public	String	ParseFromId(String t){
		int last = t.indexOf("@");
		// 没有“@”的地址（如服务器本身）整个作为发送者
		String ParseFromId = last < 0 ? t : t.substring(0, last);
		return ParseFromId;
	}
	public	XmppContentInfo	ParseBody(String t){
		Gson gson = new Gson();
		Type type = new TypeToken<XmppContentInfo>() {}.getType();
		XmppContentInfo contentinfo = gson.fromJson(t, type);
		
		return contentinfo;
	}
}
