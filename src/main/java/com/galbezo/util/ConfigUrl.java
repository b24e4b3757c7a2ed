package com.galbezo.util;

import android.os.Environment;

/**
 * 本地文件路径配置
 */
public class ConfigUrl {
	/** 应用文件（如下载的安装包）存放的目录，以"/"结尾 */
	public static final String FILE_MAIN_PATH = Environment.getExternalStorageDirectory().getPath() + "/nmdl/";
}
