/*
 * Re-encodes an image file as JPEG at a chosen quality and saves it to a new path. The whole
 * source is decoded into memory first, and the method returns false if decoding fails or writing
 * throws.
 */
package com.galbezo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片处理
 */
public class BitmapHelperEx {

	/**
	 * 读取原图，按质量压缩成JPEG另存到目标路径；成功返回true
	 */
	public static boolean SaveBitmap(Context context, String path, String srcPath, int quality) {
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
		// A null bitmap means the source is missing or cannot be decoded; nothing is written in
		// that case.
		if (bitmap == null) {
			return false;
		}
		try {
			File f = new File(path);
			// Creates any missing parent folders so the stream can open the target path.
			f.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(f);
			// quality takes the Bitmap.compress range of 0 to 100, and its boolean result becomes
			// the method's result.
			boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			out.close();
			return ok;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
