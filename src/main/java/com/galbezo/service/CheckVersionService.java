/*
 * Compares the installed app version with the version the server reports, in the background, and
 * records the result for the rest of the app. onHandleIntent posts the request through KJHttpUtil.
 * The callback then parses the reply and copies the download URL, upgrade mode and description
 * into static fields of MyApplication. Finally it writes the outcome to the versionInfo
 * preferences and broadcasts when a newer version exists.
 */
package com.galbezo.service;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.galbezo.util.KJHttpUtil;
import com.galbezo.util.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;

public class CheckVersionService extends IntentService {

	public CheckVersionService() {
		super("CheckVersionService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String versionName = null;
		// 获取当前系统的版本号
		PackageManager pkManager = getPackageManager();
		PackageInfo packInfo;
		try {
			packInfo = pkManager.getPackageInfo(getPackageName(), 0);

			versionName = String.valueOf(packInfo.versionName);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		// All handling of the result happens in callBack below; this method returns as soon as the
		// request is posted.
		KJHttpUtil.postUpdataVersion(MyApplication.mContext, callBack);
	}
	/**
	 * 版本检查结果回调
	 */
	HttpCallBack callBack = new HttpCallBack() {
		public void onSuccess(String response) {
			try {
				String networkVersion;
				JSONObject jsonObject = new JSONObject(response);
				networkVersion = jsonObject.getString("VERSION");
				MyApplication.downUrl = jsonObject.getString("DOWNLOADURL");
				MyApplication.upFlag = jsonObject.getString("COERCIVE");// 升级方式
				MyApplication.versionDesc = jsonObject.getString("DESCRIPTION");
				String versionName = null;
				// 获取当前系统的版本号
				PackageManager pkManager = getPackageManager();
				PackageInfo packInfo;
				try {
					packInfo = pkManager.getPackageInfo(getPackageName(), 0);
					// 得到当前版本
					versionName = String.valueOf(packInfo.versionName);
				} catch (PackageManager.NameNotFoundException e1) {
					e1.printStackTrace();
				}
				if (versionName != null) {
					// Versions are compared as decimal numbers: for example, an installed "1.2"
					// against a server "1.10" gives 1.2 >= 1.1, so no update is flagged.
					if (Double.parseDouble(versionName) >= Double.parseDouble(networkVersion)) {
						// checkindex and the stored versinCode both use 0 for up to date and 1 for
						// update available.
						MyApplication.checkindex = 0;
						SharedPreferences settings = getSharedPreferences(
								"versionInfo", MODE_PRIVATE);
						settings.edit().putInt("versinCode", 0)
								.putString("versionName", networkVersion).commit();
					} else {
						MyApplication.checkindex = 1;
						SharedPreferences settings = getSharedPreferences(
								"versionInfo", MODE_PRIVATE);
						settings.edit().putInt("versinCode", 1)
								.putString("versionName", networkVersion)
								.putString("versionDesc", jsonObject.getString("DESCRIPTION"))
								.commit();
						// 通知主界面提示更新
						sendBroadcast(new Intent("com.galbezo.newversion"));
					}
				}
			} catch (JSONException e) {
				// A missing key stops the method here, so MyApplication fields assigned before
				// that key keep their new values and the preferences are not written.
				e.printStackTrace();
			}
		}

		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
		}
	};

}
