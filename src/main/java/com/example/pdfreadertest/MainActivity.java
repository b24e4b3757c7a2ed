/*
 * Downloads a PDF named by the launching intent, or reuses a copy already saved, and hands it on.
 * onCreate reads the URL, a mode flag and a lesson name from the extras. When the URL is not empty
 * it shows a horizontal progress dialog that cannot be cancelled, then starts LoadDataThread. That
 * thread calls showPDF, which saves the file under external storage and opens it in MuPDFActivity
 * (flag 1), or opens CourseCacheActivity (flag 2). Whether showPDF returns or throws, the thread
 * then messages the handler, which closes the dialog on the main thread.
 */
package com.example.pdfreadertest;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import com.artifex.mupdf.MuPDFActivity;
import com.galbezo.activity.CourseCacheActivity;
import com.galbezo.bean.VideoDaoImpl;
import com.galbezo.bean.VideoData;
import com.galbezo.util.MyApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class MainActivity extends Activity {

	private Button btn_select;
	private String urlpath;
	private int downflag;
	private String lessonname;
	private Handler handler;
	private ProgressDialog dialog;

	private VideoData mVideoData;
	private VideoDaoImpl mVideoDaoImpl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The launching intent must carry extras, and pdfurl must not be null, because it is
		// compared with equals below.
		urlpath = getIntent().getExtras().getString("pdfurl");
		downflag = getIntent().getExtras().getInt("dflag");
		lessonname = getIntent().getExtras().getString("lessonname");
		mVideoData = new VideoData();
		mVideoDaoImpl = new VideoDaoImpl(MyApplication.getmContext());
		// 对话框显示
		if (!urlpath.equals("")) {
			dialog = new ProgressDialog(MainActivity.this);
			dialog.setTitle("正在联网下载数据...");
			dialog.setMessage("请稍后...");
			// 设置进度条的形式为水平进度条
			dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			dialog.setTitle("请稍后...");
			dialog.setMessage("正在下载数据，请稍等....");
			// 设置初始值
			dialog.setProgress(0);
			dialog.setIndeterminate(false);// 设置为false，下载进度才会从0-100%显示
			dialog.setCancelable(false);// 不能取消

			// 显示对话框
			dialog.show();
		}
		// The handler is created here in onCreate, so handleMessage runs on the main thread; any
		// message just closes and resets the dialog.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				// 地址为空时没有创建对话框
				if (dialog != null) {
					dialog.cancel();
					dialog.setProgress(0);
				}
			}
		};
		// The thread starts only after handler is assigned, because its last step sends a message
		// to it.
		new LoadDataThread().start();
	}

	/**
	 * 从网络端读取PDF文件，并现实到界面中
	 */
	public void showPDF(String urlpath, int flag) throws Exception {
		URL url = new URL(urlpath);
		String path = createDir(urlpath
				.substring(urlpath.lastIndexOf("/") + 1));
		byte[] buffer = new byte[8192];
		try {
			File file = new File(path);
			int downloaded = 0;
			// An existing file is reused without any network access.
			if (!file.exists()) {
				HttpURLConnection urlcon = (HttpURLConnection) url
						.openConnection();
				// The length is held as a double so downloaded / fileLength divides in floating
				// point, for example 4096 of 16384 bytes gives floor(0.25 * 100) = 25.
				double fileLength = urlcon.getContentLength();
				BufferedInputStream bin = new BufferedInputStream(
						url.openStream());
				BufferedOutputStream bout = new BufferedOutputStream(
						new FileOutputStream(path));
				int read;
				while ((read = bin.read(buffer)) > -1) {
					bout.write(buffer, 0, read);
					downloaded += read;
					int progress = (int) Math
							.floor(((downloaded / fileLength) * 100));
					dialog.setProgress(progress);
				}

				bout.flush();
				bout.close();
				Uri uri = Uri.parse(path);

				// Flag 1 opens the saved file in the viewer, and finish removes this screen from
				// the back stack.
				if (flag == 1) {
					Intent intent = new Intent(MainActivity.this,
							MuPDFActivity.class);
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(uri);
					startActivity(intent);
					finish();
				} else if (flag == 2) {
					mVideoData.setVideoName(lessonname);
					mVideoData.setVideoUrl(path);
					mVideoData.setVideoType("6");
					mVideoData.setVideoId("0");
					mVideoData.setVideoId("8glY2ASij2");
					mVideoDaoImpl.insert(mVideoData);
					Intent intent = new Intent(MainActivity.this,
							CourseCacheActivity.class);
					startActivity(intent);
					finish();
				}
			} else {
				// With a cached file the same screens open, but no new record is inserted.
				if (flag == 1) {
					Uri uri = Uri.parse(path);
					Intent intent = new Intent(MainActivity.this,
							MuPDFActivity.class);
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(uri);
					startActivity(intent);
					finish();
				} else if (flag == 2) {
					Intent intent = new Intent(MainActivity.this,
							CourseCacheActivity.class);
					startActivity(intent);
					finish();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			// 下载中断：删掉不完整的文件，下次重新下载
			new File(path).delete();
		}
	}

	/**
	 * Creates the download folder if it is missing and returns the full path for fileName; the
	 * result of mkdirs is not checked.
	 */
	private String createDir(String fileName) {

		File sdcardDir = Environment.getExternalStorageDirectory();
		String path = sdcardDir.getPath() + "/MyMobileDownlod";

		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return path + "/" + fileName;
	}

	class LoadDataThread extends Thread {
		@Override
		public void run() {
			try {
				showPDF(urlpath, downflag);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The message is sent even after an exception, so the dialog is always closed.
			handler.sendEmptyMessage(0);
		}
	}
}
