/*
 * Read-only holder; the lesson list comes back as stored, null if missing.
 */
package com.galbezo.bean;

import java.util.ArrayList;

/**
 * 某分类下的课程列表
 */
public class CategoryCourseRetData {
	private String status;
	private ArrayList<CourseListData> lessonList;

	public String getStatus() {
		return status;
	}

	public ArrayList<CourseListData> getLessonList() {
		return lessonList;
	}
}
