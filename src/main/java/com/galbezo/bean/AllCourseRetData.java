/*
 * Private fields with getters only and no setters or constructor, so the values arrive through
 * reflection or stay null.
 */
package com.galbezo.bean;

import java.util.ArrayList;

/**
 * 全部公开课程及其知识分类
 */
public class AllCourseRetData {
	private String status;
	private ArrayList<CourseListData> lessonList;
	private ArrayList<KnowledgeListData> knowledgeList;

	public String getStatus() {
		return status;
	}

	public ArrayList<CourseListData> getLessonList() {
		return lessonList;
	}

	public ArrayList<KnowledgeListData> getKnowledgeList() {
		return knowledgeList;
	}
}
