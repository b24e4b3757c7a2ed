/*
 * Downloads the update package whose URL CheckVersionService stored in MyApplication.downUrl, then
 * asks the system to install it. onStartCommand builds a progress notification and starts a KJHttp
 * download to a timestamped file under ConfigUrl.FILE_MAIN_PATH. While bytes arrive, filecallback
 * updates notification 1 and broadcasts the percentage. When the file is complete it swaps to
 * notification 0 and calls installApk. The builder, manager, path and broadcast objects are fields
 * because the callback reuses what onStartCommand created.
 */
package com.galbezo.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.galbezo.R;
import com.galbezo.util.ConfigUrl;
import com.galbezo.util.FileUtils;
import com.galbezo.util.MyApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 下载APK
 *
 */
public class LoadApkService extends Service {
	/**
	 * Set before the download starts; onSuccess reads it to find the finished file.
	 */
	private String path;
	private NotificationManager manager;
	private Notification notification;
	private NotificationCompat.Builder builder;
	private KJHttp kjh;
	private Intent broadcastIntent;
	private Bundle bundle;

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@SuppressWarnings({ "deprecation", "static-access" })
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN) 
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 创建一个通知到通知栏 表明正在下载
		builder = new NotificationCompat.Builder(this);
		builder.setContentTitle("正在下载");
		builder.setSmallIcon(R.drawable.logo);
		builder.setTicker("新消息");
		builder.setAutoCancel(true);
		builder.setWhen(System.currentTimeMillis());
		manager = (NotificationManager) getSystemService(LoadApkService.this.NOTIFICATION_SERVICE);
		
		broadcastIntent = new Intent();
		bundle = new Bundle();
		String url = MyApplication.downUrl;
		// With no URL nothing is downloaded, and the notification built above is never posted.
		if (!TextUtils.isEmpty(url)) {
			path = ConfigUrl.FILE_MAIN_PATH + getApkName();
			HttpConfig config = new HttpConfig();
			kjh = new KJHttp(config);
			final HttpParams params = new HttpParams();
			params.put("type", "android");//业务参数
			kjh.download(path, url, filecallback);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	HttpCallBack filecallback = new HttpCallBack() {
		@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		@Override
		public void onSuccess(byte[] t) {
			// Removes the progress notification (id 1) and posts the completion under id 0, so the
			// two are not shown together.
			manager.cancel(1);
			// 下载完成后开始安装
			File file = FileUtils.getFileByPath(path);
			builder.setContentText("下载完成");
			builder.setContentTitle("下载完成");
			notification = builder.build();
			manager.notify(0,notification);
			installApk(file);
		}

		@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		@Override
		public void onLoading(long count, long current) {
			super.onLoading(count, current);
			// Percentage of bytes received: for example, 512 of 2048 gives 0.25 * 100 = 25. The
			// string round trip only turns the longs into doubles before dividing.
			int porgress = (int) (Double.valueOf(current + "") / Double.valueOf(count + "") * 100);
			builder.setProgress(100, porgress, false);// 更新进度
			notification = builder.build();
			manager.notify(1, notification);
			// The same bundle and intent are reused for every update, so each broadcast carries
			// only the latest progress value.
			bundle.putInt("progress",porgress);
			broadcastIntent.setAction("com.loadversion");
			broadcastIntent.putExtras(bundle);
			sendBroadcast(broadcastIntent);
		}

		@Override
		public void onFailure(int errorNo, String strMsg) {
		}
	};

	public String getApkName() {
		// 创建时间戳为apk文件命名
		Date date = new Date(System.currentTimeMillis());
		// Produces names of the form _yyyyMMdd_HHmmss.apk, so a new download does not overwrite an
		// earlier file unless it starts in the same second.
		SimpleDateFormat dateFormat = new SimpleDateFormat("_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".apk";
	}

	// 安装apk
	protected void installApk(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// 执行动作
		// 执行的数据类型
		String type;
		// Below API 23 the package archive type is set directly; from 23 on, MimeTypeMap looks it
		// up from the file's extension.
		if (Build.VERSION.SDK_INT < 23) {
			type = "application/vnd.android.package-archive";
		} else {
			MimeTypeMap myMime = MimeTypeMap.getSingleton();
			type = myMime.getMimeTypeFromExtension(FileUtils
					.getFileExtension(file));
		}
		// NEW_TASK is required because the activity is started from a Service, which has no task
		// of its own.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), type);
		startActivity(intent);
	}
}
