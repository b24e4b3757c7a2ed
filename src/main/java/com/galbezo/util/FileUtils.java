/*
 * Small file helpers. These are reading an asset as UTF-8 text, making a File from a path, and
 * taking a file's extension.
 */
package com.galbezo.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import android.content.Context;

/**
 * 文件工具
 */
public class FileUtils {
	/**
	 * 读取assets目录下的文本文件，读取失败时返回空字符串
	 */
	public static String getFromAssets(Context context, String fileName) {
		try {
			InputStream in = context.getAssets().open(fileName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Copies in 4 KB chunks until read returns -1, so assets of any size are read whole
			// before decoding.
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			// Any read failure, including a missing asset, gives an empty string, so callers
			// cannot tell it apart from an empty file.
			return "";
		}
	}

	public static File getFileByPath(String filePath) {
		return filePath == null ? null : new File(filePath);
	}

	/**
	 * 文件扩展名，不含点
	 */
	public static String getFileExtension(File file) {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		// Uses the last dot, so "a.tar.gz" gives "gz". "readme" gives "" and "a." also gives "".
		return dot < 0 ? "" : name.substring(dot + 1);
	}
}
