/*
 * Asks the server for the latest app version. It sends type=android and passes the reply to the
 * given callback. The fields listed above come back through that callback.
 */
package com.galbezo.util;

import android.content.Context;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 网络请求工具
 */
public class KJHttpUtil {
	/**
	 * 请求服务器上的最新版本信息（VERSION、DOWNLOADURL、COERCIVE、DESCRIPTION）
	 */
	public static void postUpdataVersion(Context context, HttpCallBack callBack) {
		HttpParams params = new HttpParams();
		params.put("type", "android");
		new KJHttp().post("http://203.0.113.10/app/version.do?method=doFindVersion", params, callBack);
	}
}
