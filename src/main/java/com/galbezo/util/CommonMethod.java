/*
 * Checks whether a network is available and turns server text into model objects with Gson. Both
 * methods report failure as null in place of throwing.
 */
package com.galbezo.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * 公共方法
 */
public class CommonMethod {
	/**
	 * 当前可用的网络，没有网络时返回null
	 */
	public static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// A network that exists but is not connected is treated as no network.
		return info != null && info.isConnected() ? info : null;
	}

	/**
	 * 把服务器的回答解析成type；空的回答或不是JSON的文字得到null
	 */
	public static <T> T fromJson(String json, Class<T> type) {
		try {
			// A new Gson is built on every call. Gson returns null for null or empty input.
			return new Gson().fromJson(json, type);
		} catch (JsonSyntaxException e) {
			// Only syntax errors are turned into null; other Gson exceptions still reach the
			// caller.
			return null;
		}
	}
}
