/*
 * Gives every screen that extends it common behaviour. On creation it keeps the screen on, points
 * destDir at external storage, starts CheckVersionService, and registers a connectivity receiver
 * and a push-message receiver, which onDestroy unregisters. It also stores a logged-in user in a
 * per-user KJDB and in the "first" preferences, holding the database and user in static fields
 * that all activities share. A static helper copies a tree of asset files into a folder.
 */
package com.galbezo.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.galbezo.bean.LoginData;
import com.galbezo.service.CheckVersionService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.KJDB;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.PreferenceHelper;

/**
 * 一个UI父类。在这里做一些公共的UI处理
 */
@SuppressLint("InflateParams")
public class BaseActivity extends KJActivity {

	/**
	 * db, user and area are static, so they belong to the process rather than to one screen.
	 * insertUserInfo replaces db and user for every activity at once.
	 */
	public static KJDB db;
	public static LoginData user;
	public static HashMap<String,Object> area;
	public static final int SCANNIN_GREQUEST_CODE = 1;
	/**
	 * 文件目录
	 */
	public static File destDir ;

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  //保持屏幕常亮

		destDir = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath());
		//请求版本更新
		Intent it = new Intent(BaseActivity.this, CheckVersionService.class);
		startService(it);
		// Subclasses that override onCreate must call this version, because onDestroy unregisters
		// both receiver fields and needs them set.
		registerReceiver();
	}

	/**
	 * 接收用户信息并写入数据库
	 * @param data
	 */
	public void insertUserInfo(LoginData data,int logintype){
		// The database is named after the user id, so each user has a separate store.
		db = KJDB.create(this,data.userId + "",true, 1, null);


		// An existing row for the id is updated; otherwise the data is inserted. Repeated logins
		// therefore keep one row per user, and user is set to the new data in both branches.
		if (db.findAllByWhere(LoginData.class,"userId='"+data.userId+"'").size() > 0) {

			db.update(data, "userId='" + data.userId + "'");
			user = data;
		} else {

			db.save(data);
			user = data;
		}

		WriteUserInfo(data.userId);
		WriteLoginType(logintype);   //更新登陆类型
	}

	/**
	 * 配置信息存贮
	 */
	void WriteUserInfo(String userid){
		PreferenceHelper.write(this, "first", "user", userid);
	}

	/**
	 * 保存登陆类型
	 * @param logintype 登陆类型
	 */
	void WriteLoginType(int logintype){
		PreferenceHelper.write(this, "first", "login_type", logintype);
	}




	public void setRootView(){

	}

	//显示退出
	boolean Isexit=false;
	ConnectionChangeReceiver ConnectionReceiver;
	XmppReceiverMessage XmppReceiver;

	private class MyDialogListener implements DialogInterface.OnClickListener,DialogInterface.OnKeyListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			Isexit=false;

			PreferenceHelper.write(getApplicationContext(), "first", "login_type", 20);//清顶登录类型
			PreferenceHelper.write(getApplicationContext(), "first", "login_pwd", "");
			PreferenceHelper.write(getApplicationContext(), "first", "login_username", "");
			PreferenceHelper.write(getApplicationContext(), "first", "user", 0);
			Intent it = new Intent();
			it.setClass(BaseActivity.this, LoginActivity.class);
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(it);
			finish();
		}

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
		}
	}

	protected void onResume() {
		super.onResume();
	}

	public class XmppReceiverMessage extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing "type" reads as -1 and matches neither branch.
			String roomId = intent.getStringExtra("roomId");
			int type = intent.getIntExtra("type", -1);

			if (type == 0) {
				PushData(roomId);
			}else if(type == 1){
				PushFriendData(roomId);
			}
		}
	}

	void PushData(String roomId) {

	}

	void PushFriendData(String roomId) {

	}
	/**
	 * Recurses through an asset path. A name that lists children is treated as a directory,
	 * created with mkdirs and walked entry by entry; a name that lists nothing, which includes an
	 * empty directory, is copied as a file in 1024-byte chunks. For example, oldPath "a" holding
	 * "b.txt" copies to newPath/b.txt. Any exception is printed and stops that copy without
	 * reaching the caller.
	 */
	public static void copyFilesFassets(Context context, String oldPath, String newPath) {
		try {
			String fileNames[] = context.getAssets().list(oldPath);// 获取assets目录下的所有文件及目录名
			if (fileNames.length > 0) {// 如果是目录
				File file = new File(newPath);
				file.mkdirs();// 如果文件夹不存在，则递归
				for (String fileName : fileNames) {
					copyFilesFassets(context, oldPath + "/" + fileName, newPath + "/" + fileName);
				}
			} else {// 如果是文件
				InputStream is = context.getAssets().open(oldPath);
				FileOutputStream fos = new FileOutputStream(new File(newPath));
				byte[] buffer = new byte[1024];
				int byteCount = 0;
				while ((byteCount = is.read(buffer)) != -1) {// 循环从输入流读取
					// buffer字节
					fos.write(buffer, 0, byteCount);// 将读取的输入流写入到输出流
				}
				fos.flush();// 刷新缓冲区
				is.close();
				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver();
		super.onDestroy();

	}

	@Override
	public void onLowMemory() {

		super.onLowMemory();
	}
	public void widgetClick(View v) {
		super.widgetClick(v);
	}
	private void unregisterReceiver() {
		this.unregisterReceiver(ConnectionReceiver);
		this.unregisterReceiver(XmppReceiver);
	}

	/**
	 * 注册所需的注册和广播通知
	 */
	private void registerReceiver() {
		// Both receivers are registered at runtime, so they exist only while this activity is
		// alive, between onCreate and onDestroy.
		IntentFilter mFilter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		ConnectionReceiver = new ConnectionChangeReceiver();
		registerReceiver(ConnectionReceiver, mFilter);
		XmppReceiver = new XmppReceiverMessage();
		// The push receiver listens on a fixed custom action string, so the sender must use
		// exactly that action.
		registerReceiver(XmppReceiver, new IntentFilter("com.tsingda.classcirle.service.XmppReceiverMessage"));
	}

	/***
	 * 监听网络变化
	 *
	 */
	public class ConnectionChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobNetInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiNetInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// The only silent case is when Wi-Fi info is present and either network is connected;
			// every other combination shows the toast. For example, Wi-Fi info present with
			// neither network connected falls through to the final else.
			if (mobNetInfo == null && (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
				ViewInject.toast("网络不可用，请检查网络设置");
			} else if (wifiNetInfo != null
					&& ((mobNetInfo != null && mobNetInfo.isConnected()) || wifiNetInfo.isConnected())) {
			} else {
				ViewInject.toast("网络不可用，请检查网络设置");
			}
		}
	}
}
