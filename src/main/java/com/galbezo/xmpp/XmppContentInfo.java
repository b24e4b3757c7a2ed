/*
 * Holds the fields that a chat message body is parsed into. Two helpers build an XML notice body
 * by string concatenation and post it, with sender and recipient ids as form parameters, to an
 * HTTP endpoint.
 */
package com.galbezo.xmpp;

import android.util.Log;

import com.galbezo.bean.Content;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class XmppContentInfo {
	/**
	 * Gson fills type, desc and content from JSON keys with the same names.
	 */
	public int type;
	public String desc;
	public Content content;

	public static void submitXmpp(int ctype, String toname,String toId,String fromId,String fromname,String roomdata,String curdate,int optype,String toIds){
		// Values are inserted as they are, without XML escaping, so they must not contain markup
		// characters.
		String content_ctype = "<content ctype=\"" + ctype + "\">";
		String to_user_names = "<to_user_names>" + toname + "</to_user_names>";
		String to_user_isd = "<to_user_ids>" + toId + "</to_user_ids>";
		String from_user_id = "<from_user_id>" + fromId + "</from_user_id>";
		String from_user_name = "<from_user_name>" + fromname + "</from_user_name>";
		String room_data = "<room_data>"+roomdata+"</room_data>";
		String date = "<date>" + curdate + "</date>";
		// The closing content tag is appended here, so op_type is always the last element of the
		// body.
		String op_type = "<op_type>"+optype + "</op_type></content>";
		String body =content_ctype + to_user_names + to_user_isd  + from_user_id+from_user_name + room_data + date+op_type;
		Log.d("body", body+"");
		KJHttp kjh = new KJHttp();
		kjh.cleanCache(); 
		HttpParams params = new HttpParams(); 
		Log.e("fromId",fromId+"");
		Log.e("toIds", toIds+"");
		params.put("from",fromId);
		params.put("to",toIds);
		params.put("body",body);
		// The callback is empty, so the result of the post is ignored.
		kjh.post("http://im.messaging.example:9090/plugins/xuexiba/tongzhi.json", params, new HttpCallBack() {
		});
		
	}
	
	public static void submitXmpp(int ctype,String ChatId,String Userid,String UserRole,String NickName,String Avatar,int fromId,int toId){
		// current time in seconds
		String f = String.valueOf(System.currentTimeMillis()/1000);
		
		String content_ctype = "<content ctype=\"" + ctype + "\">";
		String room_id = "<room_id>" + ChatId + "</room_id>";
		String from_user_id = "<from_user_id>" + Userid + "</from_user_id>";
		String from_role = "<from_role>" + UserRole + "</from_role>";
		String nickname = "<from_nickname>" + NickName + "</from_nickname>";
		String avatar = "<from_avatar>" + Avatar + "</from_avatar>";
		String date = "<date>" + f + "</date>";
		String body = content_ctype + room_id + from_user_id + from_role
				+ nickname + avatar + date + "</content>";
		
		KJHttp kjh = new KJHttp();
		kjh.cleanCache();
		HttpParams params = new HttpParams(); 
		// Unlike the other overload, from and to are numeric ids here, and the room id travels
		// inside the body instead.
		params.put("from",fromId);
		params.put("to",toId);
		params.put("body",body);
		kjh.post("http://im.messaging.example:9090/plugins/xuexiba/tongzhi.json", params, new HttpCallBack() {
		});
		
	}
	
}
