/*
 * Adds live-session fields to a course. All three are kept as raw strings, so callers must parse
 * any times themselves.
 */
package com.galbezo.bean;

/**
 * 直播课程：开始、结束时间和直播状态
 */
public class LiveCourseData extends CourseListData {
	private String BEGINTIME;
	private String ENDTIME;
	private String STATUS;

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
