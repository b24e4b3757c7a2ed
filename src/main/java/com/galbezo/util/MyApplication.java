/*
 * Application start-up. It sets up the shared image loader once and keeps the app context and
 * version-check results in static fields. Other classes read and write these fields; they are
 * empty until something assigns them.
 */
package com.galbezo.util;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口：保存全局上下文和版本更新信息，初始化图片加载器
 */
public class MyApplication extends Application {
	public static Context mContext;
	/** 版本检查结果：1 有新版本，0 已是最新 */
	public static int checkindex;
	/** 新版本下载地址 */
	public static String downUrl;
	/** 升级方式 */
	public static String upFlag;
	/** 新版本说明 */
	public static String versionDesc;

	@Override
	public void onCreate() {
		super.onCreate();
		// Keeps the application context, not an activity, so holding it statically does not keep
		// any screen alive. It is null until onCreate runs.
		mContext = getApplicationContext();
		// The image loader must be set up before any image is loaded, so this runs as the app
		// starts.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static Context getmContext() {
		return mContext;
	}
}
