/*
 * DAO for cached course files, built on BaseDaoImpl with a HealthDBHelper. The two lookups filter
 * by name or id plus a fixed type string and return raw cursors for the caller to close.
 */
package com.galbezo.bean;

import java.io.File;

import android.content.Context;
import android.database.Cursor;

public class VideoDaoImpl extends BaseDaoImpl<VideoData> {

	public VideoDaoImpl(Context mContext) {
		super(new HealthDBHelper(mContext));
	}

	/** 已缓存的普通课程（文档/视频），按课程名查 */
	public Cursor findNormalCourse(String videoName) {
		return query("videoName=? and videoType=?", new String[] { videoName, "6" });
	}

	/** 已缓存的直播录制件，按点播id查 */
	public Cursor findLiveCourse(String videoId) {
		return query("videoId=? and videoType=?", new String[] { videoId, "10" });
	}

	/** 删除某课程的缓存：下载的文件和记录，以便再次下载时重新记录 */
	public void deleteVideoName(String videoName) {
		// Deletes each recorded file before its rows, because the rows hold the paths. A failed
		// File.delete is ignored.
		for (VideoData video : find(null, "videoName=?", new String[] { videoName }, null, null, null, null)) {
			new File(video.getVideoUrl()).delete();
		}
		getDbHelper().getWritableDatabase().delete(tableName, "videoName=?", new String[] { videoName });
	}
}
