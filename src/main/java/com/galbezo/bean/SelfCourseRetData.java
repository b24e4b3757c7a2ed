/*
 * Holds the user's course-list reply: a status string and a list of course entries.
 */
package com.galbezo.bean;

import java.util.ArrayList;

/**
 * 我的课程列表
 */
public class SelfCourseRetData {
	private String status;
	private ArrayList<SelfCourseData> lessonList;

	public String getStatus() {
		return status;
	}

	public ArrayList<SelfCourseData> getLessonList() {
		return lessonList;
	}
}
