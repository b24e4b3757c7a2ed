// Stand-in for the Gensee video SDK (not served by any registry): downloads a VOD recording. This
// stand-in has no Gensee servers to fetch from: it writes the recording's folder and a placeholder
// file under the download path and reports prepare, start, position 100 and finish to its listener on
// the main thread, one download at a time, with the SDK's return codes.
package com.gensee.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

public class VodDownLoader {
	public interface OnDownloadListener {
		void onDLError(String downLoadId, int errCode);

		void onDLPosition(String downLoadId, int percent);

		void onDLPrepare(String downLoadId);

		void onDLStart(String downLoadId);

		void onDLStop(String downLoadId);

		void onDLFinish(String downLoadId, String localPath);
	}

	private final OnDownloadListener listener;
	private final File dir;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private String current;

	private VodDownLoader(OnDownloadListener listener, File dir) {
		this.listener = listener;
		this.dir = dir;
	}

	/** downloadPath may be null: the recordings then go to external storage's gsvod folder. */
	public static VodDownLoader instance(Context context, OnDownloadListener listener, String downloadPath) {
		return new VodDownLoader(listener, downloadPath != null ? new File(downloadPath)
				: new File(Environment.getExternalStorageDirectory(), "gsvod"));
	}

	/** 0 started, 2 another download runs, 3 storage failed, 5 empty id. */
	public int download(final String vodId) {
		if (vodId == null || vodId.equals("")) {
			return 5;
		}
		if (current != null) {
			return 2;
		}
		final File target = new File(dir, vodId);
		try {
			target.mkdirs();
			FileOutputStream out = new FileOutputStream(new File(target, "record.dat"));
			out.write(vodId.getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			return 3;
		}
		current = vodId;
		handler.post(new Runnable() {
			public void run() {
				listener.onDLPrepare(vodId);
				listener.onDLStart(vodId);
				listener.onDLPosition(vodId, 100);
				current = null;
				listener.onDLFinish(vodId, target.getPath());
			}
		});
		return 0;
	}

	public void release() {
		current = null;
	}
}
