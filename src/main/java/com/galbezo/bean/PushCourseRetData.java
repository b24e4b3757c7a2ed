/*
 * Holds a pushed-course reply: a status string and the course list, each null if not set.
 */
package com.galbezo.bean;

import java.util.ArrayList;

/**
 * 推送课程列表
 */
public class PushCourseRetData {
	private String status;
	private ArrayList<PushCourseData> lessonList;

	public String getStatus() {
		return status;
	}

	public ArrayList<PushCourseData> getLessonList() {
		return lessonList;
	}
}
