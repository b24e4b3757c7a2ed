/*
 * Holds a cached course and maps it to the "video" table through annotations that
 * NeowaveDBHelper.createSql turns into its CREATE statement. The type and id are stored as
 * strings, and the setters let a caller fill a record before saving it.
 */
package com.galbezo.bean;

/**
 * 缓存到本地的课程：名称、本地路径、课件类型（6 文档/视频，10 直播录制件）和点播id
 */
@Table(name = "video")
public class VideoData {
	/**
	 * Key column with type INTEGER, so it can be declared an autoincrement primary key. It has no
	 * getter or setter, so its value comes from the database layer.
	 */
	@Id
	@Column(name = "_id", type = "INTEGER")
	private int _id;
	@Column(name = "videoName")
	private String videoName;
	@Column(name = "videoUrl")
	private String videoUrl;
	@Column(name = "videoType")
	private String videoType;
	@Column(name = "videoId")
	private String videoId;

	public String getVideoName() {
		return videoName;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getVideoType() {
		return videoType;
	}

	public void setVideoType(String videoType) {
		this.videoType = videoType;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}
}
