/*
 * Reduces an XMPP address to its local part and converts a JSON body into XmppContentInfo with
 * Gson.
 */
package com.galbezo.xmpp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class XmppMessageParse {
	public	String	ParseFromId(String t){
		int at = t.indexOf("@");
		// 没有“@”的地址（如服务器本身）整个作为发送者
		return at < 0 ? t : t.substring(0, at);
	}
	public	XmppContentInfo	ParseBody(String t){
		Gson gson = new Gson();
		Type type = new TypeToken<XmppContentInfo>() {}.getType();
		return gson.fromJson(t, type);
	}
}
