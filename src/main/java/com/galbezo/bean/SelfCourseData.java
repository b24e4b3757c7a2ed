package com.galbezo.bean;

/**
 * 我的课程
 */
public class SelfCourseData {
	private String id;
	private String lessonName;
	private String lessonImg;
	private String lessonHour;
	private String createdate;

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

	public String getCreatedate() {
		return createdate;
	}
}
