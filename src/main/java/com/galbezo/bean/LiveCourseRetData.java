/*
 * Holds a live-course reply. status comes back beside the list, and either one is null if the
 * reply left it out.
 */
package com.galbezo.bean;

import java.util.ArrayList;

/**
 * 直播课程列表
 */
public class LiveCourseRetData {
	private String status;
	private ArrayList<LiveCourseData> lessonList;

	public String getStatus() {
		return status;
	}

	public ArrayList<LiveCourseData> getLessonList() {
		return lessonList;
	}
}
