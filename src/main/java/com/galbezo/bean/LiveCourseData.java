package com.galbezo.bean;

/**
 * 直播课程：开始、结束时间和直播状态
 */
public class LiveCourseData {
	private String id;
	private String lessonName;
	private String lessonImg;
	private String lessonHour;
	private String BEGINTIME;
	private String ENDTIME;
	private String STATUS;

	public String getId() {
		return id;
	}

	public String getLessonName() {
		return lessonName;
	}

	public String getLessonImg() {
		return lessonImg;
	}

	public String getLessonHour() {
		return lessonHour;
	}

	public String getBEGINTIME() {
		return BEGINTIME;
	}

	public String getENDTIME() {
		return ENDTIME;
	}

	public String getSTATUS() {
		return STATUS;
	}
}
