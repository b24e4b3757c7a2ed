/*
 * Registers the device for push notifications. It reads the client id from the push SDK's
 * PushManager and, only if one is returned, posts it to the server's apply endpoint with the user
 * id and device type 90.
 */
package com.galbezo.bean;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.PushManager;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class PushManage {
	public static void SendApply(String UserId, final Context context) {
		String Clientid = PushManager.getInstance().getClientid(context);
		// Appending "" makes a null id log as the text null.
		Log.e("Clientid", Clientid + "");
		// If the SDK returns no client id, no request is made.
		if (Clientid != null) {
			KJHttp kjh = new KJHttp();
			// Clears the KJHttp cache before posting so no cached response is used.
			kjh.cleanCache();
			HttpParams params = new HttpParams();
			params.put("user_id", UserId);
			params.put("device_type", 90);
			params.put("token", Clientid);
			kjh.post("http://203.0.113.10:9090/plugins/pushNotifications/apply",
					params, new HttpCallBack() {
						// Both callbacks just call the base class, so the result and any error are
						// not used here.
						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
						}

						@Override
						public void onFailure(int errorNo, String strMsg) {
							super.onFailure(errorNo, strMsg);
						}

					});
		}

	}

	public static void SendUnApply(int UserId) {
		KJHttp kjh = new KJHttp();
		kjh.cleanCache();
		HttpParams params = new HttpParams();
		params.put("user_id", UserId);
	}
}
